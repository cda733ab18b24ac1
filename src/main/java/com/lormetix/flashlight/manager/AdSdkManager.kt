/*
 * Keeps the ad placement list in memory, restores it from shared preferences, and starts the ad
 * SDK once per process. initSDK must run first because it sets the context that the preference
 * reads and writes use. getAdList fetches config on an IO coroutine and acts only when the app id,
 * key and list are all non-empty. In that case it saves the credentials through UserManager, then
 * replaces and persists the list. getAdModel then looks up entries by position.
 */
package com.lormetix.flashlight.manager

import android.content.Context
import com.anythink.core.api.ATSDK
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetix.flashlight.api.AdApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AdSdkManager {

    /**
     * Set only in initSDK; using the preference methods before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    private const val PREFS_AD = "ad_prefs"
    private const val KEY_AD = "ad_data"
    private var isInitialized = false

    /**
     * Stays null until the list is restored from preferences or fetched; getAdList writes it from
     * an IO thread.
     */
    private var adModelList: Array<AdListModel>? = null

    fun getAdModelList(): Array<AdListModel>? {
        return adModelList
    }

    fun setAdModelList(value: Array<AdListModel>?) {
        adModelList = value
    }

    /** 初始化SDK */
    fun initSDK(context: Context) {
        // The context is stored and the list restored on every call, even after the SDK has
        // started.
        appContext = context
        //恢复保存的广告列表
        loadAdListFromPrefs()
        // Guards ATSDK.init and start so they run at most once.
        if(isInitialized){
            return
        }
        ATSDK.setNetworkLogDebug(true)
        ATSDK.integrationChecking(context.applicationContext)
        println("TakuSDK的版本:"+ATSDK.getSDKVersionName())
        // 初始化SDK
        ATSDK.setPersonalizedAdStatus(1)
        ATSDK.init(context, UserManager.topOnAppId,UserManager.topOnKey)
        ATSDK.start()
        isInitialized = true
    }
    
    /** 获取广告列表 */
    fun getAdList() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = AdApi.instance.getAdList()
                if (response.isSuccessful) {
                    // The status inside the body is checked separately from HTTP success.
                    if (response.body()?.status == 200) {
                        // Round-trips the untyped data through JSON to map it onto AdDataModel.
                        val model = Gson().fromJson(
                            Gson().toJson(response.body()?.data),
                            AdDataModel::class.java
                        )
                        // An incomplete response leaves the saved credentials and list untouched.
                        if(model.toponAppid.isNotEmpty()
                            && model.toponAppKey.isNotEmpty()
                            && model.list.isNotEmpty()
                            ){
                            UserManager.saveAdToPrefs(model.toponAppid,model.toponAppKey,model.backInForeground)
                            val list = model.list.toTypedArray()
                            setAdModelList(list)
                            //保存广告列表
                            saveAdListArr(list)
                        }
                    } else {
                        println("广告列表: ${response.body()}")
                    }
                } else {
                    println("请求失败: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                // Any failure, including parse errors, is only printed, and the current list
                // stays.
                println("网络请求异常: ${e.message}")
            }
        }
    }

    /** 保存广告列表 */
    fun saveAdListArr(adModelList: Array<AdListModel>) {
        val sp = appContext.getSharedPreferences(PREFS_AD, Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Overwrites the previous saved array; apply writes asynchronously.
        editor.putString(KEY_AD, Gson().toJson(adModelList))
        editor.apply()
    }

    /** 从 SharedPreferences 恢复广告列表 */
    private fun loadAdListFromPrefs() {
        val sp = appContext.getSharedPreferences(PREFS_AD, Context.MODE_PRIVATE)
        val json = sp.getString(KEY_AD, null)
        if (json != null) {
            // The TypeToken keeps the array type, so Gson builds an Array<AdListModel>.
            val type = object : TypeToken<Array<AdListModel>>() {}.type
            val list: Array<AdListModel> = Gson().fromJson(json, type)
            // A saved empty array does not clear a list already in memory.
            if(list.isNotEmpty()){
                setAdModelList(list)
            }
        }
    }

    /** 获取指定广告位的广告 */
    fun getAdModel(adPosition: String): AdListModel? {
        // Returns the first entry whose adPosition matches, so of two entries with the same
        // position only the first is found; returns null if the list is absent or nothing matches.
        if (adModelList != null &&  adModelList!!.isNotEmpty()) {
            return  adModelList!!.find { it.adPosition == adPosition }
        }
        return null
    }
}
