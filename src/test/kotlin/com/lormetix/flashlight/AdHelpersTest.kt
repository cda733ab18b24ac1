/*
 * Exercises the rewarded-video and native ad helpers on a LoginActivity. Each test records
 * callback names in events, loads the ad, runs the phone for a second and shows the ad. After four
 * more seconds it compares the full event sequence.
 */
package com.lormetix.flashlight

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.lormetix.flashlight.activity.Login.LoginActivity
import com.lormetix.flashlight.common.utils.MessageAdUtils
import com.lormetix.flashlight.common.utils.RewardedVideoAdUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.time.Duration

class AdHelpersTest : AppTest() {
    /**
     * Starts empty in each test, as JUnit makes a new instance per test.
     */
    private val events = mutableListOf<String>()
    /**
     * Built on first use, so a test that never touches it builds no activity.
     */
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    @Test
    fun rewardedVideoLoadsShowsRewardsAndCloses() {
        val ad = RewardedVideoAdUtils("b_reward", activity, activity)
        ad.setAdEventListener(object : RewardedVideoAdUtils.AdEventListener {
            override fun rewardFinishLoadingAD() { events += "loaded" }
            override fun rewardFinishLoadingShow(adInfo: ATAdInfo?) { events += "show" }
            override fun rewardFailed(error: String?, adInfo: ATAdInfo?) { events += "failed" }
            override fun rewardFinishExtra(adInfo: ATAdInfo?) { events += "closed" }
            override fun rewardOnReward(adInfo: ATAdInfo?) { events += "reward" }
        })
        ad.loadAd()
        phone.run(Duration.ofSeconds(1))
        assertTrue(ad.isAdReady())
        ad.showAd()
        // Showing uses up the loaded ad, so it is no longer ready.
        assertFalse(ad.isAdReady())
        phone.run(Duration.ofSeconds(4))
        assertEquals(listOf("loaded", "show", "reward", "closed"), events)
    }

    @Test
    fun messageAdRendersIntoItsViewAndReportsClickAndClose() {
        val view = ATNativeAdView(activity)
        val ad = MessageAdUtils("b_native", activity, view, 300)
        ad.setAdEventListener(object : MessageAdUtils.AdEventListener {
            override fun messageFinishLoadingAD() { events += "loaded" }
            override fun messageChangeExtra() { events += "extra" }
            override fun messageFailed(error: String?, adInfo: ATAdInfo?) { events += "failed" }
        })
        ad.loadAd()
        phone.run(Duration.ofSeconds(1))
        assertTrue(ad.isAdReady())
        ad.showAd()
        // The rendered ad view must contain a TextView whose text is the ad label.
        assertTrue(find(view) { it is android.widget.TextView && it.text == "广告" } != null)
        view.performClick()
        phone.run(Duration.ofSeconds(4))
        // The click and the close each report messageChangeExtra, which gives two extra entries.
        assertEquals(listOf("loaded", "extra", "extra"), events)
        // After the close, the native view holds no children.
        assertEquals(0, view.childCount)
    }
}
