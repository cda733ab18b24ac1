/*
 * Wraps a single native feed-ad placement. The constructor builds the ATNative loader with a
 * listener for load success and failure, and attaches a source-status listener that only logs.
 * Callers set an AdEventListener and call loadAd. Once messageFinishLoadingAD arrives or isAdReady
 * returns true, they call showAd, which takes the loaded NativeAd, destroys the one shown before
 * it, attaches impression, click and close callbacks, and renders it into the view given at
 * construction. Only load results, clicks and close-button taps reach the listener.
 */
package com.lormetix.flashlight.common.utils

import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventExListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

class MessageAdUtils(
    placementID: String,
    context: Context,
    adView: ATNativeAdView,
    adViewWidth: Int,
) {


    private val mContext: Context = context
    private val mAdView: ATNativeAdView = adView
    /**
     * These callbacks read adEventListener when they fire, not when the loader is built. A
     * listener set any time before a load finishes therefore gets the result, and with none set
     * the callbacks only log.
     */
    private val atNative: ATNative =
        ATNative(mContext, placementID, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                println("信息流广告：加载成功")
                adEventListener?.messageFinishLoadingAD()
            }

            override fun onNativeAdLoadFail(error: AdError?) {
                println("信息流广告：加载失败: ${error?.fullErrorInfo}")
                // A load failure passes the SDK's full error text, which may be null, and null ad
                // info.
                adEventListener?.messageFailed(error?.fullErrorInfo, null)
            }
        })
    /**
     * Holds one callback target; setAdEventListener replaces it rather than adding another.
     */
    private var adEventListener: AdEventListener? = null
    /**
     * The ad currently rendered, kept so the next showAd can destroy it before replacing it.
     */
    private var mNativeAd: NativeAd? = null

    init {

        // Per-source bidding and load events are logged here and never reach adEventListener.
        atNative.setAdSourceStatusListener(object : ATAdSourceStatusListener {
            override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {
                println("信息流广告：onAdSourceBiddingAttempt Info: $adInfo")
            }

            override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {
                println("信息流广告：onAdSourceBiddingFilled Info: $adInfo")
            }

            override fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError) {
                println("信息流广告：onAdSourceBiddingFail Info: $adInfo")
                println("信息流广告：onAdSourceBiddingFail error:" + adError.fullErrorInfo)
            }

            override fun onAdSourceAttempt(adInfo: ATAdInfo) {
                println("信息流广告：onAdSourceAttempt Info: $adInfo")
            }

            override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {
                println("信息流广告：onAdSourceLoadFilled Info: $adInfo")
            }

            override fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError) {
                println("信息流广告：onAdSourceLoadFail Info: $adInfo")

                println("信息流广告：onAdSourceLoadFail error: " + adError.fullErrorInfo)
            }
        })
    }

    fun setAdEventListener(listener: AdEventListener) {
        adEventListener = listener
    }

    // 加载和展示广告的方法...
    fun loadAd() {
        // The result arrives later through onNativeAdLoaded or onNativeAdLoadFail above, not as a
        // return value.
        atNative.makeAdRequest()
    }

    fun isAdReady(): Boolean {

        // Lets callers check before showAd whether a loaded ad is waiting in the loader.
        return atNative.checkAdStatus().isReady
    }

    fun showAd() {
        // Read from the loader before the old ad is destroyed, so showAd should follow a
        // successful load.
        val nativeAd: NativeAd = atNative.nativeAd
        // Destroying the previous ad before overwriting the field keeps this object holding at
        // most one ad.
        mNativeAd?.destory()

        mNativeAd = nativeAd
        nativeAd.setNativeEventListener(object : ATNativeEventExListener {
            override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                println("信息流广告：广告显示: ${adInfo.toString()}")
            }

            override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo?) {
                println("信息流广告：点击 ${adInfo.toString()}")
                // Clicks and close-button taps both report messageChangeExtra, so the listener
                // cannot tell them apart.
                adEventListener?.messageChangeExtra()
            }

            override fun onAdVideoStart(view: ATNativeAdView?) {
                println("信息流广告：开始播放")
            }

            override fun onAdVideoEnd(view: ATNativeAdView?) {
                println("信息流广告：播放结束")
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                println("信息流广告：播放进度")
            }

            override fun onDeeplinkCallback(
                view: ATNativeAdView?,
                adInfo: ATAdInfo?,
                isDeeplink: Boolean
            ) {
                println("信息流广告：DeeplinkCallback")

            }
        })

        mNativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView, entity: ATAdInfo) {
                println("信息流广告：点击移除")
                adEventListener?.messageChangeExtra()
            }
        })

        // Rendering comes after both listeners are set on the same ad.
        mNativeAd?.renderAdContainer(mAdView, null)

    }

    // 定义广告事件接口
    interface AdEventListener {
        fun messageFinishLoadingAD()
        fun messageChangeExtra()
        /**
         * For load failures from this class, adInfo is always null.
         */
        fun messageFailed(error: String?, adInfo: ATAdInfo?)
    }


}
