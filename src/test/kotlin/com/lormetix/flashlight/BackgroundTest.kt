/*
 * Backgrounds the app for 2 s after a visit to settings and back. On return the app must go
 * through a SplashActivity with backInForeground 1 and show the splash ad, then leave the very
 * same MainActivity on top.
 */
package com.lormetix.flashlight

import com.lormetix.flashlight.activity.set.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.time.Duration

class BackgroundTest : AppTest() {

    @Test
    fun backFromBackgroundShowsTheSplashAdThenTheScreenLeft() {
        val main = toMain()
        click(main, R.id.navRightImagell)
        click(phone.top(SettingActivity::class.java), R.id.image_edit_back)
        assertSame(main, phone.top())
        phone.backgroundAndReturn(Duration.ofSeconds(2))
        assertEquals(1, phone.top(SplashActivity::class.java).intent.getIntExtra("backInForeground", 0))
        phone.runUntil { adShowing() }
        phone.runUntil { phone.top() !is SplashActivity }
        assertSame(main, phone.top())
    }
}
