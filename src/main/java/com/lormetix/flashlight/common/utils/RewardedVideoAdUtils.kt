/*
 * Wraps a single rewarded-video placement. The ATRewardVideoAd is built with a lifecycle listener
 * that logs each step and passes load, play-start, failure, close and reward events to an optional
 * AdEventListener. It also gets a source-status listener that only logs. Callers set the listener,
 * call loadAd, wait for rewardFinishLoadingAD or check isAdReady, then call showAd, which plays
 * the ad over the Activity given at construction.
 */
package com.lormetix.flashlight.common.utils

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

class RewardedVideoAdUtils(placementID: String, context: Context, activity: Activity) {
    private val mContext: Context = context
    private val mActivity: Activity = activity

    /**
     * apply makes both setter calls on the new ad before it is stored in the field, so both
     * listeners are attached before any load can start.
     */
    private val mRewardVideoAd: ATRewardVideoAd =
        ATRewardVideoAd(mContext, placementID).apply {
            setAdListener(object : ATRewardVideoListener {
                override fun onRewardedVideoAdLoaded() {
                    println("激励广告：加载成功")
                    adEventListener?.rewardFinishLoadingAD()
                }

                override fun onRewardedVideoAdFailed(error: AdError?) {
                    println("激励广告：加载失败: ${error?.fullErrorInfo}")
                    // A load failure has no ad yet, so adInfo is null. A play failure further down
                    // sends its adInfo, and that is how the listener tells the two apart.
                    adEventListener?.rewardFailed(error?.fullErrorInfo, null)

                }

                override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                    println("激励广告：广告显示: ${adInfo.toString()}")
                    // Play start, not load, is what gets reported as rewardFinishLoadingShow, with
                    // the shown ad's info.
                    adEventListener?.rewardFinishLoadingShow(adInfo)
                }

                override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                    println("激励广告：广告播放结束: ${adInfo.toString()}")
                }

                override fun onRewardedVideoAdPlayFailed(error: AdError?, adInfo: ATAdInfo?) {
                    println("激励广告：广告播放错误: ${error?.fullErrorInfo}")
                    adEventListener?.rewardFailed(error?.fullErrorInfo, adInfo)
                }

                override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                    println("激励广告：广告关闭: ${adInfo.toString()}")
                    // Closing is reported on its own through rewardFinishExtra. Whether a reward
                    // came earlier is only known from the separate rewardOnReward call.
                    adEventListener?.rewardFinishExtra(adInfo)
                }

                override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                    println("激励广告：广告点击: ${adInfo.toString()}")

                }

                override fun onReward(adInfo: ATAdInfo?) {
                    println("激励广告：广告激励下发: ${adInfo.toString()}")
                    // %.6f prints revenue to six decimal places, so a revenue of 0.0123 logs as
                    // 0.012300.
                    println("激励广告：激励${String.format("%.6f", adInfo?.publisherRevenue)} ecpm:${adInfo?.ecpm}")

                    // This is the only callback that signals the user earned the reward.
                    adEventListener?.rewardOnReward(adInfo)
                }
            })

            // Per-source bidding and load events are logged here and never reach adEventListener.
            setAdSourceStatusListener(object : ATAdSourceStatusListener {
                override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo) {
                    println("激励广告：onAdSourceBiddingAttempt Info: $adInfo")
                }

                override fun onAdSourceBiddingFilled(adInfo: ATAdInfo) {
                    println("激励广告：onAdSourceBiddingFilled Info: $adInfo")
                }

                override fun onAdSourceBiddingFail(adInfo: ATAdInfo, adError: AdError) {
                    println("激励广告：onAdSourceBiddingFail Info: $adInfo")
                    println("激励广告：onAdSourceBiddingFail error:" + adError.fullErrorInfo)
                }

                override fun onAdSourceAttempt(adInfo: ATAdInfo) {
                    println("激励广告：onAdSourceAttempt Info: $adInfo")
                }

                override fun onAdSourceLoadFilled(adInfo: ATAdInfo) {
                    println("激励广告：onAdSourceLoadFilled Info: $adInfo")
                }

                override fun onAdSourceLoadFail(adInfo: ATAdInfo, adError: AdError) {
                    println("激励广告：onAdSourceLoadFail Info: $adInfo")

                    println("激励广告：onAdSourceLoadFail error: " + adError.fullErrorInfo)
                }
            })
        }
    /**
     * Callbacks read this when they fire, so it can be set after construction, as long as that
     * happens before loadAd finishes. While it is null, events are only logged.
     */
    private var adEventListener: AdEventListener? = null

    fun setAdEventListener(listener: AdEventListener) {
        adEventListener = listener
    }

    // 加载和展示广告的方法...
    fun loadAd() {

        // Loading is asynchronous: the outcome arrives through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailed.
        mRewardVideoAd.load()
    }

    fun isAdReady(): Boolean {
        return mRewardVideoAd.isAdReady
    }

    fun showAd() {
        // The outcome arrives through onRewardedVideoAdPlayStart or onRewardedVideoAdPlayFailed,
        // not as a return value.
        mRewardVideoAd.show(mActivity)
    }

    // 定义广告事件接口
    interface AdEventListener {
        fun rewardFinishLoadingAD()
        fun rewardFinishLoadingShow(adInfo: ATAdInfo?)
        /**
         * Both load and play failures come here, with the SDK's full error text.
         */
        fun rewardFailed(error: String?, adInfo: ATAdInfo?)
        fun rewardFinishExtra(adInfo: ATAdInfo?)
        fun rewardOnReward(adInfo: ATAdInfo?)

    }


}
