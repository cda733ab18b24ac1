/*
 * Wraps one SDK interstitial for one placement. The constructor builds the ad and registers a
 * single SDK listener that logs each event to standard output and forwards it to the optional
 * AdEventListener. Callers set the listener, call loadAd, and wait for interstitialFinishLoadingAD
 * or check isAdReady before calling showAd. Showing and closing then arrive later as further
 * callbacks.
 */
package com.lormetix.flashlight.common.utils

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

class InterstitialAdUtils(placementID: String, context: Context, activity: Activity) {
    /**
     * mContext is used only to build the ad.
     */
    private val mContext: Context = context
    private val mActivity: Activity = activity

    /**
     * The listener reads adEventListener when it fires, so a listener set after loadAd still gets
     * every event.
     */
    private val mInterstitialAd: ATInterstitial =
        ATInterstitial(mContext, placementID).apply {
            setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    println("插屏广告：加载成功")
                    adEventListener?.interstitialFinishLoadingAD()
                }

                override fun onInterstitialAdLoadFail(error: AdError?) {
                    println("插屏广告：加载失败: ${error?.fullErrorInfo}")
                    // Failures carry only the SDK's error text; the adInfo argument is always null
                    // from here.
                    adEventListener?.interstitialFailed(error?.fullErrorInfo, null)
                }

                override fun onInterstitialAdShow(adInfo: ATAdInfo?) {
                    println("插屏广告：广告显示: ${adInfo.toString()}")
                    adEventListener?.interstitialFinishLoadingShow(adInfo)
                }

                override fun onInterstitialAdClose(adInfo: ATAdInfo?) {
                    println("插屏广告：广告关闭: ${adInfo.toString()}")
                    adEventListener?.interstitialFinishExtra(adInfo)
                }
            })
        }
    /**
     * Null means events are logged but not forwarded.
     */
    private var adEventListener: AdEventListener? = null

    fun setAdEventListener(listener: AdEventListener?) {
        adEventListener = listener
    }

    /**
     * Results come back through the listener callbacks, not a return value; a failed load reaches
     * interstitialFailed.
     */
    fun loadAd() {
        mInterstitialAd.load()
    }

    fun isAdReady(): Boolean {
        return mInterstitialAd.isAdReady
    }

    fun showAd() {
        // The ad is shown on the Activity given at construction. Check isAdReady() first.
        mInterstitialAd.show(mActivity)
    }

    // 定义广告事件接口
    interface AdEventListener {
        fun interstitialFinishLoadingAD()
        fun interstitialFailed(errormsg: String?, adInfo: ATAdInfo?)
        fun interstitialFinishLoadingShow(adInfo: ATAdInfo?)
        fun interstitialFinishExtra(adInfo: ATAdInfo?)
    }
}
