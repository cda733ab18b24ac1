/*
 * Checks the main screen's kaiguan, chang and sos controls against the Robolectric camera's torch
 * mode and against the MediaPlayer that sos starts. torch reads the mode of camera "0", and
 * torchOver samples it every 50 ms, so a set of both true and false means blinking and a single
 * value means steady. Tests not about the ad set index_ad's status to 0, so a click acts at once.
 * Others cover a phone without a flash and the camera permission tips, granted or denied.
 */
package com.lormetix.flashlight

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.lormetix.flashlight.manager.AdSdkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class TorchTest : AppTest() {

    // the camera has no torch mode until the app first sets one
    private fun torch() = runCatching { shadowOf(phone.camera).getTorchMode("0") }.getOrDefault(false)

    /** The torch states seen over the given time. */
    private fun torchOver(time: Duration) = (1..time.toMillis() / 50).map { phone.run(Duration.ofMillis(50)); torch() }.toSet()

    @Test
    fun theSwitchPassesTheAdThenLightsInEachModeAndTurnsOff() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA)
        val players = mutableListOf<MediaPlayer>()
        // Records every MediaPlayer the app creates, so the sos alarm can be found afterwards.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val main = toMain()
        assertEquals("80%", text(main, R.id.dian))
        click(main, R.id.kaiguan)
        phone.runUntil { adShowing() }
        // The torch stays off while the ad shows and lights only once kaiguan is selected after
        // it.
        assertFalse(torch())
        phone.runUntil { main.findViewById<View>(R.id.kaiguan).isSelected }
        assertEquals(setOf(true, false), torchOver(Duration.ofMillis(1200)))  // blink

        click(main, R.id.chang)
        assertEquals(setOf(true), torchOver(Duration.ofMillis(1200)))  // steady

        click(main, R.id.sos)
        assertEquals(setOf(true, false), torchOver(Duration.ofMillis(2000)))
        val alarm = players.single()
        // sos plays a single looping player alongside the blinking.
        assertTrue(alarm.isPlaying && alarm.isLooping)

        click(main, R.id.kaiguan)
        assertFalse(main.findViewById<View>(R.id.kaiguan).isSelected)
        assertEquals(setOf(false), torchOver(Duration.ofMillis(1000)))
        // Switching off releases the alarm, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).state)
    }

    @Test
    fun leavingTheMainScreenWithSosOnTurnsTorchAndAlarmOff() {
        shadowOf(phone.app).grantPermissions(Manifest.permission.CAMERA)
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val main = toMain()
        AdSdkManager.getAdModel("index_ad")!!.status = 0
        click(main, R.id.sos)
        click(main, R.id.kaiguan)
        assertTrue(main.findViewById<View>(R.id.kaiguan).isSelected)
        main.onBackPressed()
        // Leaving the screen must switch the torch off and end the alarm, and the activity must be
        // destroyed.
        assertEquals(setOf(false), torchOver(Duration.ofMillis(2000)))
        assertTrue(main.isDestroyed)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
    }

    @Test
    fun withoutAFlashTheSwitchToastsAndStaysOff() {
        val main = toMain()
        // Set after toMain, so only the click sees a phone without a flash; no ad shows either.
        shadowOf(phone.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false)
        click(main, R.id.kaiguan)
        assertEquals("您的设备不支持闪光灯功能", ShadowToast.getTextOfLatestToast())
        phone.run(Duration.ofSeconds(1))
        assertFalse(main.findViewById<View>(R.id.kaiguan).isSelected || adShowing())
    }

    @Test
    fun cameraPermissionIsAskedThroughTipsAndAGrantLights() {
        val main = toMain()
        AdSdkManager.getAdModel("index_ad")!!.status = 0
        click(main, R.id.kaiguan)
        val tips = ShadowDialog.getLatestDialog()
        assertEquals("权限申请", (tips.findViewById<TextView>(R.id.tv_title)).text)
        tips.findViewById<TextView>(R.id.tv_agree).performClick()
        // Agreeing in the tips leads to the system prompt, and a grant then selects kaiguan.
        answerPermissions(main, grant = true)
        assertTrue(main.findViewById<View>(R.id.kaiguan).isSelected)
    }

    @Test
    fun aDeniedCameraPermissionTurnsTheTipIntoGoToSettings() {
        val main = toMain()
        AdSdkManager.getAdModel("index_ad")!!.status = 0
        click(main, R.id.kaiguan)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        answerPermissions(main, grant = false)
        assertFalse(main.findViewById<View>(R.id.kaiguan).isSelected)

        // After a denial, the same click shows the tips again with a go-to-settings button, which
        // opens the app's details page.
        click(main, R.id.kaiguan)
        val goToSettings = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree)
        assertEquals("去设置", goToSettings.text)
        goToSettings.performClick()
        phone.run(Duration.ofMillis(100))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastExternal().action)
        assertEquals("package:com.lormetix.flashlight", lastExternal().dataString)
    }
}
