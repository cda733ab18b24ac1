/*
 * Covers the first launch and what it leaves behind. Without stored consent, the SplashActivity
 * shows a PrivacyDialog whose two links open web pages and whose exit button closes the app.
 * Entering stores consent, runs start-up, shows two splash ads and reaches the main screen with a
 * stored user and the server's config. Later tests check the tabs and a rotation of the main
 * screen, a splash ad that loaded while the app was in the background, and a launch under a locale
 * that writes numbers with a decimal comma.
 */
package com.lormetix.flashlight

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.google.gson.Gson
import com.lormetix.flashlight.activity.BaseWebActivity
import com.lormetix.flashlight.common.base.dialog.PrivacyDialog
import com.lormetix.flashlight.common.constants.UrlConstants
import com.lormetix.flashlight.fragment.LedFragment
import com.lormetix.flashlight.fragment.LightFragment
import com.lormetix.flashlight.manager.AdListModel
import com.lormetix.flashlight.manager.AdSdkManager
import com.lormetix.flashlight.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Locale

class LaunchTest : AppTest() {

    /**
     * single throws unless exactly one dialog is open, so any stray dialog fails the test.
     */
    private fun privacyDialog() = phone.dialogs().single() as PrivacyDialog

    @Test
    fun consentLinksOpenTheirPagesAndExitCloses() {
        val splash = phone.launch()
        val tips = privacyDialog().findViewById<TextView>(R.id.tv_privacy_tips)
        val text = tips.text as Spanned
        val pages = mapOf("用户协议" to UrlConstants.user_XieYi, "隐私政策" to UrlConstants.privaty_XieYi)
        // The span's own text selects its expected page; a link whose text is not a key gives null
        // and fails.
        for (link in text.getSpans(0, text.length, ClickableSpan::class.java)) {
            link.onClick(tips)
            phone.run(Duration.ofMillis(100))
            val page = text.substring(text.getSpanStart(link), text.getSpanEnd(link))
            assertEquals(pages[page], phone.top(BaseWebActivity::class.java).intent.getStringExtra("urlStr"))
            // Closing the page before the next link means each check reads a freshly started web
            // activity.
            phone.top().finish()
            phone.run(Duration.ofMillis(100))
        }
        privacyDialog().findViewById<TextView>(R.id.btn_exit).performClick()
        assertTrue(splash.isFinishing)
        // Exiting stores no consent, so the dialog would show again on the next launch.
        assertNull(prefs("appStatus").getString("privacyStatus", null))
    }

    @Test
    fun enterStartsInitSplashAdsWhileReportsAllowThenMain() {
        phone.launch()
        privacyDialog().findViewById<TextView>(R.id.btn_enter).performClick()
        assertEquals("true", prefs("appStatus").getString("privacyStatus", null))
        phone.runUntil { adShowing() }
        // the report of the first show allows one more (showsInARow 2 in stubs/backend/data.json)
        phone.runUntil { phone.top().intent.getIntExtra("adShowCount", 0) == 1 && adShowing() }
        phone.runUntil { phone.top() is MainActivity }
        val account = UserManager.currentUser.account_id
        assertTrue(account.isNotEmpty() && prefs("user_prefs").getString("user_data", "")!!.contains(account))
        assertEquals("京ICP备00000000号-1A", UserManager.configModel.icpApp)

        // a later launch (a new process) skips the dialog and takes the stored list: here one whose
        // splash_ad is off, so no splash ad shows
        AdSdkManager.setAdModelList(null)
        AdSdkManager.saveAdListArr(arrayOf(AdListModel(1, 0, "splash_ad", "splash", "b_splash")))
        phone.launch()
        assertTrue(phone.dialogs().none { it is PrivacyDialog })
        // With no splash ad, 300 ms is enough to get from launch to the main screen.
        phone.run(Duration.ofMillis(300))
        assertTrue(phone.top() is MainActivity)
    }

    @Test
    fun mainTabsSwitchAndTheIndexAdIsReported() {
        // The log holds every request made in this JVM, so only the increase is compared.
        val reports = Backend.count("POST /api/ad_view")
        val main = toMain()
        // two splash shows, then the index ad's
        assertEquals(reports + 3, Backend.count("POST /api/ad_view"))
        val light = main.supportFragmentManager.fragments.filterIsInstance<LightFragment>().single()
        val led = main.supportFragmentManager.fragments.filterIsInstance<LedFragment>().single()
        assertTrue(light.isVisible && led.isHidden)
        assertTrue(main.binding.fragmentContainer.paddingTop > 0)
        main.binding.bottomNavigationView.selectedItemId = R.id.nav_led
        phone.run(Duration.ofMillis(100))
        assertTrue(led.isVisible && light.isHidden)
        main.binding.bottomNavigationView.selectedItemId = R.id.nav_light
        phone.run(Duration.ofMillis(100))
        assertTrue(light.isVisible && led.isHidden)

        // a rotation recreates the screen with its two pages, which the tabs still switch
        val rotation = Robolectric.buildActivity(MainActivity::class.java).setup()
        phone.run(Duration.ofMillis(100))
        val rotated = rotation.recreate().get()
        val pages = rotated.supportFragmentManager.fragments
        // Exactly two pages means the restored pages were not added a second time beside new ones.
        assertEquals(2, pages.size)
        rotated.binding.bottomNavigationView.selectedItemId = R.id.nav_led
        phone.run(Duration.ofMillis(100))
        assertTrue(pages.single { it is LedFragment }.isVisible && pages.single { it is LightFragment }.isHidden)
    }

    @Test
    fun aSplashAdThatLoadedWhileTheAppWasAwayShowsOnReturn() {
        prefs("appStatus").edit().putString("privacyStatus", "true").commit()
        // set-up and ad list stored by an earlier launch, so the splash ad loads at once
        prefs("user_prefs").edit().putString("topon_appId", "a_flashlight").putString("topon_key", "k_flashlight").commit()
        prefs("ad_prefs").edit().putString("ad_data", Gson().toJson(arrayOf(AdListModel(1, 1, "splash_ad", "splash", "b_splash")))).commit()
        // frames only as the clock moves on, so that the splash's progress bar doesn't race to
        // its end while the app is away
        ShadowChoreographer.setPaused(true)
        phone.launch()
        phone.backgroundAndReturn(Duration.ofSeconds(1))
        phone.runUntil { adShowing() }
        assertTrue(phone.top() is SplashActivity)
    }

    @Test
    fun onAPhoneInGermanTheReportsStillAllowTheSecondSplashAd() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)  // decimal comma
        try {
            prefs("appStatus").edit().putString("privacyStatus", "true").commit()
            phone.launch()
            // Passes only if the report of the first show still lets a second splash ad show under
            // this locale.
            phone.runUntil { phone.top().intent.getIntExtra("adShowCount", 0) == 1 && adShowing() }
        } finally {
            // Restored even on failure, so later tests in this JVM keep the default locale.
            Locale.setDefault(locale)
        }
    }
}
