/*
 * Shows the launch screen: it asks for privacy consent once, then runs a progress bar while it
 * sets up the user, analytics and the ad configuration. A splash ad is shown when the
 * configuration's "splash_ad" entry has status 1; otherwise the screen is left at once. The
 * progress bar is the fallback deadline, because when it ends without being cancelled it calls
 * jumpActivity. Ad callbacks and lifecycle flags (inForeground, needShowSplashAd, isCancelled)
 * decide whether an ad is shown now, deferred to onResume, or skipped. After an ad is dismissed, a
 * server reply may chain a fresh SplashActivity that carries adShowCount forward.
 */
package com.lormetix.flashlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.google.gson.Gson
import com.lormetix.flashlight.activity.BaseWebActivity
import com.lormetix.flashlight.api.AdApi
import com.lormetix.flashlight.api.LoginApi
import com.lormetix.flashlight.api.adViewModel
import com.lormetix.flashlight.api.adViewParams
import com.lormetix.flashlight.common.base.dialog.PrivacyDialog
import com.lormetix.flashlight.common.constants.UrlConstants
import com.lormetix.flashlight.databinding.ActivitySplashBinding
import com.lormetix.flashlight.manager.AdDataModel
import com.lormetix.flashlight.manager.AdListModel
import com.lormetix.flashlight.manager.AdSdkManager
import com.lormetix.flashlight.manager.ServiceResponse
import com.lormetix.flashlight.manager.UserInfoModel
import com.lormetix.flashlight.manager.UserManager
import com.umeng.commonsdk.UMConfigure
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Passes itself as the listener to the ATSplashAd it builds in showAd, so load, show and dismiss
 * events arrive in the overrides below.
 */
class SplashActivity : AppCompatActivity(),ATSplashAdListener {

    private lateinit var binding: ActivitySplashBinding

    private var splashAd: ATSplashAd? = null
    /**
     * Set when an ad finishes loading while the activity is paused; onResume reads it and clears
     * it.
     */
    private var needShowSplashAd = false
    /**
     * True between onResume and onPause; onAdLoaded defers showing the ad while this is false.
     */
    private var inForeground = false

    private var animator:ValueAnimator? = null
    /**
     * Read from the launching intent. When it is nonzero, jumpActivity only finishes instead of
     * opening MainActivity, and the SDK init in begainInit is skipped.
     */
    private var backInForeground = 0
    /**
     * Counts ads shown across chained SplashActivity instances. It is incremented in onAdShow and
     * forwarded in onAdDismiss, and a nonzero value shortens the progress bar.
     */
    private var adShowCount = 0
    private var adListModel:AdListModel? = null
    /**
     * Filled on a background thread by showAgain and read in onAdDismiss to decide whether to
     * chain another splash ad.
     */
    private var nowAdViewModel: adViewModel? = null
    /**
     * Needed because ValueAnimator.cancel calls onAnimationEnd after onAnimationCancel; this flag
     * keeps that end call from navigating.
     */
    var isCancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras default to 0 on a plain launch that lacks them.
        backInForeground = intent.getIntExtra("backInForeground",0)
        adShowCount = intent.getIntExtra("adShowCount",0)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sharedPreferences: SharedPreferences = getSharedPreferences("appStatus", Context.MODE_PRIVATE)
        // Any non-empty stored value counts as consent; onEnterClicked stores "true".
        val isFirst = sharedPreferences.getString("privacyStatus",null)
        if (isFirst.isNullOrEmpty()){
            showPrivacy()
        }else{
            begainInit()
        }



    }

    private fun begainAnimator(){
        // Posting waits until layout has run, so width holds the measured size rather than 0.
        binding.splashLoadingBg.post {
            val screenWidth = binding.splashLoadingLlBg.width
            // Example: with a width of 1080 and adShowCount 1, the bar grows from 540 to 1080 over
            // 7 s; on a first run it grows from 0 to 1080 over 10 s.
            val startWidth = if (adShowCount > 0) screenWidth/2 else 0
            val duration = if (adShowCount > 0) 7000L else 10000L
            // 创建属性动画
            val animator = ValueAnimator.ofInt(startWidth, screenWidth)
            animator.duration = duration // 设置动画持续时间
            animator.interpolator = LinearInterpolator()

            // 添加注册监听器
            animator.addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                // 更新进度条的宽度
                binding.splashLoadingLlLine.layoutParams.width = animatedValue
                // Changing layoutParams.width alone does not lay the view out again, so
                // requestLayout is required.
                binding.splashLoadingLlLine.requestLayout()
            }

            // 动画结束时跳转，取消时不跳转
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Reaching the end without a cancel means no ad took over in time, so the
                    // screen is left.
                    if (!isCancelled) {
                        println("动画结束时执行的操作")
                        jumpActivity()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                    println("动画取消时执行的操作")
                }
            })

            animator.start()

            // Until this posted block runs, the field stays null, so stopAnimator has nothing to
            // cancel before then.
            this.animator = animator
        }
    }

    private fun begainInit(){
        // The bar starts first so the screen has a deadline while the network work below is
        // pending.
        begainAnimator()

        UserManager.init(this)

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",UserManager.chanelType, UMConfigure.DEVICE_TYPE_PHONE, "")

        // The user is created inside this callback, after any OAID has been stored in UserManager,
        // and only when no account_id exists yet.
        UMConfigure.getOaid(this) { oaid ->
            println("onGetOaid: $oaid")
            oaid?.let {
                UserManager.oaId = it
            }
            if (UserManager.currentUser.account_id.isEmpty()){
                createUser()
            }
        }

        // This runs only on a fresh launch (no ad shown yet, not a return to the foreground) with
        // a stored key. The network path below calls initSDK on its own.
        if (adShowCount == 0 && backInForeground == 0 && UserManager.topOnKey.isNotEmpty()){
            AdSdkManager.initSDK(this)
        }

        // When an ad list is already held, no request is made and the decision comes from that
        // list.
        val adList = AdSdkManager.getAdModelList()
        if (adList != null && adList.isNotEmpty()){
            adListModel = AdSdkManager.getAdModel("splash_ad")
            // Only status 1 shows the ad; a null entry, null status or any other value navigates
            // immediately.
            if (adListModel?.status != null && adListModel?.status == 1){
                showAd()
            }else{
                jumpActivity()
            }
            return
        }


        // Only a non-2xx response or an exception retries, through againRequestAd. That retry
        // navigates on every failure, so at most two requests are made before leaving. Both run
        // on the main thread and end with this activity, so a reply that comes after the
        // animation has left the screen does nothing.
        lifecycleScope.launch {
            try {
                val adResponse = AdApi.instance.getAdList()
                if (adResponse.isSuccessful) {

                    if (adResponse.body() != null && adResponse.body()?.status == 200){
                        val responseJson = Gson().toJson(adResponse.body()?.data)
                        val adModel = Gson().fromJson(responseJson, AdDataModel::class.java)
                        // All three values must be non-empty; otherwise the app continues without
                        // an ad.
                        if (adModel.toponAppid.isNotEmpty() && adModel.toponAppKey.isNotEmpty() && adModel.list.isNotEmpty()){
                            UserManager.saveAdToPrefs(adModel.toponAppid,adModel.toponAppKey,adModel.backInForeground)

                            AdSdkManager.initSDK(this@SplashActivity)
                            ATSDK.setLocalStrategyAssetPath(this@SplashActivity,"localStrategy")

                            val adListArr = adModel.list.toTypedArray()
                            // The list is held in AdSdkManager and also saved, and getAdModel then
                            // looks up "splash_ad" in it.
                            AdSdkManager.setAdModelList(adListArr)
                            AdSdkManager.saveAdListArr(adListArr)

                            adListModel = AdSdkManager.getAdModel("splash_ad")
                            if (adListModel?.status != null && adListModel?.status == 1){
                                showAd()
                            }else{
                                jumpActivity()
                            }
                        }else{
                            jumpActivity()
                        }

                    }else{
                        jumpActivity()
                        println("广告列表: ${adResponse.body()}")
                    }

                } else {

                    // A non-2xx reply goes to the retry; a 2xx reply whose body status is not 200
                    // leaves the screen instead.
                    againRequestAd()
                    println("请求失败: ${adResponse.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                // A request cancelled with this activity ends here, without a retry.
                ensureActive()
                againRequestAd()
                println("网络请求异常: ${e.message}")
            }
        }
    }

    private fun createUser(){
        // This runs in a scope that is not tied to the activity, so it can outlive it. Its only
        // effect is UserManager.updateUser, and failures are just logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = LoginApi.instance.createUserAPI()
                if (response.isSuccessful) {
                    if (response.body() != null && response.body()?.status == 200) {
                        val responseJson = Gson().toJson(response.body()?.data)
                        val userInfo = Gson().fromJson(responseJson, UserInfoModel::class.java)
                        UserManager.updateUser(userInfo)
                    }else{
                        println("创建账号: ${response.body()}")
                    }
                } else {
                    println("请求失败: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                println("网络请求异常: ${e.message}")
            }
        }
    }

    private fun showAd(){
        // The 8000 passed here is the load timeout in milliseconds. A null adId becomes an empty
        // string, and this activity receives the callbacks.
        splashAd = ATSplashAd(this,adListModel?.adId ?: "",this,8000)
        splashAd!!.loadAd()
        println("开屏广告：开始加载")
        // This listener only logs each ad source's bidding and load outcomes; it does not change
        // the flow.
        splashAd!!.setAdSourceStatusListener(object : ATAdSourceStatusListener {
            override fun onAdSourceBiddingAttempt(p0: ATAdInfo) {
                println("开屏广告：" + "onAdSourceBiddingAttempt Info: $p0")
            }

            override fun onAdSourceBiddingFilled(p0: ATAdInfo) {
                println("开屏广告：" + "onAdSourceBiddingFilled Info: $p0")
            }

            override fun onAdSourceBiddingFail(p0: ATAdInfo, p1: AdError) {
                println("开屏广告：" + "onAdSourceBiddingFail Info: $p0")
                println("开屏广告：" + "onAdSourceBiddingFail error:" + p1.fullErrorInfo)
            }

            override fun onAdSourceAttempt(p0: ATAdInfo) {
                println("开屏广告：" + "onAdSourceAttempt Info: $p0")
            }

            override fun onAdSourceLoadFilled(p0: ATAdInfo) {
                println("开屏广告：" + "onAdSourceLoadFilled Info: $p0")
            }

            override fun onAdSourceLoadFail(p0: ATAdInfo, p1: AdError) {
                println("开屏广告：" + "onAdSourceLoadFail Info: $p0")
                println("开屏广告：" + "onAdSourceLoadFail error: " + p1.fullErrorInfo)
            }
        })
    }

    /**
     * The same steps as the first fetch, except that every failure branch calls jumpActivity
     * instead of retrying.
     */
    private fun againRequestAd(){
        lifecycleScope.launch {
            try {
                val adResponse = AdApi.instance.getAdList()
                if (adResponse.isSuccessful) {
                    if (adResponse.body() != null && adResponse.body()?.status == 200) {
                        val responseJson = Gson().toJson(adResponse.body()?.data)
                        val adModel = Gson().fromJson(responseJson, AdDataModel::class.java)
                        if (adModel.toponAppid.isNotEmpty() && adModel.toponAppKey.isNotEmpty() && adModel.list.isNotEmpty()){
                            UserManager.saveAdToPrefs(adModel.toponAppid,adModel.toponAppKey,adModel.backInForeground)

                            AdSdkManager.initSDK(this@SplashActivity)
                            ATSDK.setLocalStrategyAssetPath(this@SplashActivity,"localStrategy")
                            val adListArr = adModel.list.toTypedArray()
                            AdSdkManager.setAdModelList(adListArr)
                            AdSdkManager.saveAdListArr(adListArr)

                            adListModel = AdSdkManager.getAdModel("splash_ad")
                            if (adListModel?.status != null && adListModel?.status == 1){
                                showAd()
                            }else{
                                jumpActivity()
                            }
                        }else{
                            jumpActivity()
                        }
                    }else{
                        jumpActivity()
                        println("广告列表: ${adResponse.body()}")
                    }

                } else {
                    jumpActivity()
                    println("请求失败: ${adResponse.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                // A request cancelled with this activity ends here, without leaving it again.
                ensureActive()
                jumpActivity()
                println("网络请求异常: ${e.message}")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        inForeground = true
        // This runs only when a load finished while paused. The flag is cleared so the check
        // happens once. The loaded ad is shown now, as onAdLoaded would have; the screen is left
        // only if it is no longer ready.
        if (needShowSplashAd) {
            needShowSplashAd = false
            // A ready ad, or a null splashAd, falls to the else branch.
            if (splashAd != null && !splashAd!!.isAdReady()) {
                jumpActivity()
            } else {
                stopAnimator()
                splashAd!!.show(this, binding.splashAdShow)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        inForeground = false
    }

    override fun onDestroy() {
        super.onDestroy()

        // The listeners are detached so the ad object stops calling back into this finished
        // activity.
        if (splashAd != null){
            splashAd?.setAdListener(null)
            splashAd?.setAdDownloadListener(null)
            splashAd?.setAdSourceStatusListener(null)
        }

        // Cancelling sets isCancelled, so the bar's end callback does not navigate during
        // teardown.
        stopAnimator()

    }

    private fun stopAnimator(){
        animator?.cancel()
        animator = null
    }

    /**
     * Leaves the screen. With backInForeground 0 it opens MainActivity; otherwise it only
     * finishes, uncovering whatever was below. Passing 0,0 to overridePendingTransition turns off
     * the transition animation.
     */
    fun jumpActivity(){
        if (backInForeground == 0){
            startActivity(Intent(this@SplashActivity,MainActivity::class.java))
            overridePendingTransition(0,0)
            finish()
        }else{
            finish()
            overridePendingTransition(0,0)
        }
    }

    /**
     * The boolean is only logged. An ad that is not ready ends the splash screen.
     */
    override fun onAdLoaded(p0: Boolean) {
        println("开屏广告：onAdLoaded---------isTimeout:$p0")
        if (splashAd!!.isAdReady()) {
            // While paused, showing waits for onResume.
            if (!inForeground){
                needShowSplashAd = true
                return
            }

            // Cancelling here stops the progress bar from navigating away while the ad is on
            // screen.
            animator?.cancel()
            animator = null

            // 在 splashAdShow 容器中展示开屏广告
            splashAd!!.show(this,binding.splashAdShow)
            stopAnimator()
        } else {
            jumpActivity()
        }
    }

    override fun onAdLoadTimeout() {
        println("开屏广告：onAdLoadTimeout---------")
        // A timeout ends the splash screen without an ad.
        jumpActivity()
    }

    override fun onNoAdError(p0: AdError?) {
        println("开屏广告：onNoAdError---------:${p0?.fullErrorInfo}")
        // When no ad could be filled, the splash screen is left.
        jumpActivity()
    }

    override fun onAdShow(p0: ATAdInfo?) {
        println("开屏广告：onAdShow:\n$p0")

        // Cleared so that onAdDismiss only acts on a reply that showAgain receives for this show.
        nowAdViewModel = null

        p0?.let {
            // Incremented before the report, so the report and any chained relaunch carry the new
            // count.
            adShowCount += 1
            val price: Double = it.publisherRevenue
            val networkName: String = it.networkName
            // The revenue, network name, header-bidding flag and eCPM from this show are sent to
            // the server by showAgain.
            val isHeaderBidding: Int = it.isHeaderBiddingAdsource()

            // Show数据上报
            showAgain(price,isHeaderBidding,networkName,it.ecpm)

        }
    }

    override fun onAdClick(p0: ATAdInfo?) {
        println("开屏广告：onAdClick:\n$p0")

    }

    /**
     * Ignores how the ad was dismissed; only the server's reply from showAgain decides whether
     * another ad follows.
     */
    override fun onAdDismiss(p0: ATAdInfo?, p1: ATSplashAdExtraInfo?) {
        println("开屏广告：onAdDismiss type:" + p1?.dismissType + '\n' + p0)

        // A reply whose count is above 0 chains a new SplashActivity with the same extras. That
        // instance starts the bar at half width over 7 s and loads another ad. A missing reply or
        // a count of 0 leaves normally.
        if (nowAdViewModel != null && nowAdViewModel!!.count > 0){
            val intent = Intent(this@SplashActivity,SplashActivity::class.java)
            intent.putExtra("backInForeground",backInForeground)
            intent.putExtra("adShowCount",adShowCount)

            startActivity(intent)
            overridePendingTransition(0,0)
            finish()
        }else{
            jumpActivity()
        }

    }

    /**
     * Reports a shown ad, and its reply decides in onAdDismiss whether another splash ad follows.
     * Locale.US keeps '.' as the decimal separator on every device locale. Example: price 0.0123
     * becomes "0.012300" and eCpm 12.3456 becomes "12.35". The parsed reply is written to
     * nowAdViewModel from an IO thread, and any failure only logs.
     */
    private fun showAgain(price:Double,isHeaderBidding:Int,networkName:String,eCpm:Double) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val params = adViewParams(adListModel!!.id, String.format(Locale.US, "%.6f", price),adShowCount,isHeaderBidding,networkName,String.format(Locale.US, "%.2f",eCpm))
                val response = AdApi.instance.getAdView(params)
                if (response.isSuccessful) {
                    if (response.body()!= null && response.body()!!.status == 200){
                        // 将data转换为您的模型
                        val responseJson = Gson().toJson(response.body()?.data)
                        nowAdViewModel =  Gson().fromJson(responseJson, adViewModel::class.java)

                    }
                }
            } catch (e: Exception) {
                println("网络请求异常: ${e.message}")
            }
        }
    }

    private fun showPrivacy(){
        // Initialization waits for consent. The agreement links open BaseWebActivity on top of
        // this screen, Exit finishes without storing anything, and Enter stores consent and starts
        // begainInit.
        val dialogPrivacy = PrivacyDialog(this)
        dialogPrivacy.setOnPrivacyActionListener(object : PrivacyDialog.OnPrivacyActionListener{
            override fun onUserAgreementClicked() {
                val intent = Intent(this@SplashActivity, BaseWebActivity::class.java)
                intent.putExtra("title","用户协议")
                intent.putExtra("urlStr",UrlConstants.user_XieYi)
                startActivity(intent)
            }

            override fun onPrivacyPolicyClicked() {
                val intent = Intent(this@SplashActivity, BaseWebActivity::class.java)
                intent.putExtra("title","隐私协议")
                intent.putExtra("urlStr",UrlConstants.privaty_XieYi)
                startActivity(intent)
            }

            override fun onExitClicked() {
                finish()
            }

            override fun onEnterClicked() {
                val sharedPreferences: SharedPreferences = getSharedPreferences("appStatus", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("privacyStatus","true")
                // apply writes to disk in the background, but getString sees the new value at
                // once.
                editor.apply()
                begainInit()
            }
        })

        dialogPrivacy.show()
    }


}
