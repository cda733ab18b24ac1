/*
 * Process-wide holder of the current user, app and device details, ad values and remote config,
 * backed by one SharedPreferences file. init must run first: it sets appContext, which every other
 * method needs, then loads the user, reads package and network info, restores saved ad values and
 * starts a background config fetch. The interceptors read these fields on every request, and a 401
 * calls deleteUser.
 */
package com.lormetix.flashlight.manager

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.edit
import com.google.gson.Gson
import com.lormetix.flashlight.MainActivity
import com.lormetix.flashlight.activity.Login.LoginActivity
import com.lormetix.flashlight.api.LoginApi
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UserManager {
    /**
     * Set only by init; touching prefs or starting activities before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context
    private var _currentUser: UserInfoModel? = null
    /**
     * Falls back from memory to disk to an empty model, so it is never null; a value read from
     * disk is not cached into _currentUser.
     */
    val currentUser: UserInfoModel
        get() = _currentUser ?: loadUserFromPrefs() ?: UserInfoModel()

    var versionCode: Int = 0
    var chanelType: String = ""
    var versionName: String = ""
    var packageName: String = ""
    var networkName: String = ""
    var oaId: String = ""

    var topOnAppId: String = ""
    var topOnKey: String = ""
    var bf_status: Int = 0
    /**
     * Replaced from an IO thread by getConfig; it keeps the default until a fetch succeeds.
     */
    var configModel = ConfigModel()

    private const val PREFS_NAME = "user_prefs"
    private const val KEY_USER = "user_data"
    private const val KEY_TopOnId = "topon_appId"
    private const val KEY_TopOnKey = "topon_key"
    private const val Key_Bf = "bf_status"

    fun init(context: Context) {
        appContext = context
        _currentUser = loadUserFromPrefs()
        getDeviceInfo()
        getTopOn()
        getConfig()
    }

    // 更新用户信息
    fun updateUser(user: UserInfoModel) {
        // edit writes asynchronously by default, so setting _currentUser first lets readers see
        // the new user at once.
        _currentUser = user
        saveUserToPrefs(user)
    }

    // 清除用户信息
    fun deleteUser() {
        _currentUser = null
        clearUserFromPrefs()
        // 最终跳转到登录页
        val intent = Intent(appContext, LoginActivity::class.java).apply {
            // NEW_TASK is needed because appContext may not be an Activity; CLEAR_TASK drops the
            // back stack so signed-in screens cannot be returned to.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        appContext.startActivity(intent)
    }

    fun navigateToHome() {
        // 最终跳转到首页
        val intent = Intent(appContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        appContext.startActivity(intent)
    }

    private fun saveUserToPrefs(user: UserInfoModel) {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            putString(KEY_USER, Gson().toJson(user))
        }
    }

    /**
     * A missing key gives null json, for which Gson returns null; malformed json is caught and
     * also yields null.
     */
    private fun loadUserFromPrefs(): UserInfoModel? {
        val json = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_USER, null)
        return try {
            Gson().fromJson(json, UserInfoModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun clearUserFromPrefs() {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            remove(KEY_USER)
        }
    }

    private fun getDeviceInfo() {
        packageName = appContext.packageName
        val packageInfo = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        versionName = packageInfo.versionName.toString()
        // longVersionCode exists from API 28; toInt keeps its low 32 bits, which hold versionCode.
        versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else {
            packageInfo.versionCode
        }
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Taken once at init and not refreshed on network changes; Wi-Fi wins when both transports
        // appear, and no active network gives an empty string.
        networkName = when {
            capabilities == null -> ""
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "4G/5G"
            else -> "else"
        }
        val appInfo = appContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // A missing CHANNEL entry becomes the text null through toString.
        chanelType = appInfo.metaData.getString("CHANNEL").toString()
    }

    /**
     * Sets the fields and persists them so getTopOn restores them at the next init.
     */
    fun saveAdToPrefs(
        appId: String,
        appKey: String,
        bfStatus: Int
    ) {
        topOnAppId = appId
        topOnKey = appKey
        bf_status = bfStatus
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            putString(KEY_TopOnId, appId)
            putString(KEY_TopOnKey, appKey)
            putInt(Key_Bf, bfStatus)
        }
    }

    private fun getTopOn() {
        val sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val appId = sp.getString(KEY_TopOnId, "")
        val appKey= sp.getString(KEY_TopOnKey, "")
        val bfStatus= sp.getInt(Key_Bf, 0)
        // Only a non-empty id or key and a positive bfStatus overwrite the fields, so absent
        // stored values leave the current ones in place.
        if (!appId.isNullOrEmpty()) {
            topOnAppId = appId
        }
        if (!appKey.isNullOrEmpty()) {
            topOnKey = appKey
        }
        if (bfStatus > 0) {
            bf_status = bfStatus
        }
    }

    private fun getConfig() {
        // 启动协程在后台执行网络请求
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = LoginApi.instance.getConfig()
                // The untyped data is serialised back to JSON and parsed as ConfigModel; any
                // failure, including a parse error, is only printed.
                if (response.isSuccessful && response.body()?.status == 200) {
                    val resultResponse = Gson().toJson(response.body()?.data)
                    val resultData = Gson().fromJson(resultResponse, ConfigModel::class.java)
                    configModel = resultData
                }
            } catch (e: Exception) {
                println("网络请求异常: ${e.message}")
            }
        }
    }
}
