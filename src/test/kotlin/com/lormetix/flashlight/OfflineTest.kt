/*
 * Points the app at a port where nothing listens, before newPhone runs so that no server is
 * started. Start-up must still reach the main screen, with no ad list.
 */
package com.lormetix.flashlight

import com.lormetix.flashlight.manager.AdSdkManager
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.ServerSocket

class OfflineTest : AppTest() {
    init {
        // a port nothing listens on: the backend is down
        System.setProperty("flashlight.baseUrl", "http://localhost:${ServerSocket(0).use { it.localPort }}/")
    }

    @Test
    fun startUpWithTheBackendDownStillEndsOnTheMainScreen() {
        prefs("appStatus").edit().putString("privacyStatus", "true").commit()
        phone.launch()
        phone.runUntil { phone.top() is MainActivity }
        assertNull(AdSdkManager.getAdModelList())
    }
}
