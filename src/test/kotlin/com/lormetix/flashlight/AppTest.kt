/*
 * Starts the local backend server and gives every test a freshly installed phone. Backend runs a
 * Python script on a free port the first time url is read, waits until that port accepts
 * connections, and publishes the address in the flashlight.baseUrl system property; count searches
 * the script's output log. Before each test, AppTest records uncaught exceptions, makes sure some
 * backend address is set, resets the app's singletons and builds a new Phone; after the test, any
 * recorded exception fails it. The helpers find, read and click views and answer permission
 * prompts, advancing the phone's clock so posted work runs.
 */
package com.lormetix.flashlight

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lormetix.flashlight.common.base.nav.MyLoading
import com.lormetix.flashlight.manager.AdSdkManager
import com.lormetix.flashlight.manager.ConfigModel
import com.lormetix.flashlight.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/**
 * The backend replacement of stubs/backend, started once per test JVM (surefire forks one per test
 * class) on a free port; the flashlight.baseUrl setting points the app at it.
 */
object Backend {
    /**
     * The process id keeps the logs of parallel forked JVMs apart; count reads the whole file on
     * every call, so it totals every request since this JVM's server started.
     */
    private val log = File("target/backend-${ProcessHandle.current().pid()}.log")

    val url: String by lazy {
        // Port 0 lets the OS pick a free port, which is closed again at once so the script can
        // bind it.
        val port = ServerSocket(0).use { it.localPort }
        val server = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$port")
            .redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // Polls every 50 ms until a connection succeeds, so no test request reaches the port
        // before the server listens.
        while (runCatching { Socket("localhost", port).close() }.isFailure) Thread.sleep(50)
        "http://localhost:$port/".also { System.setProperty("flashlight.baseUrl", it) }
    }

    /** How many requests the server logged whose line holds the text, e.g. "POST /api/ad_view". */
    fun count(request: String) = log.readLines().count { it.contains(request) }
}

/** A phone with the app freshly installed; the app's own singletons start as in a new process. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    lateinit var phone: Phone
    /** What was thrown and not caught on the app's background threads: on a phone, a crash. */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun newPhone() {
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // Subclasses that set the property in their init block, which runs before this method,
        // never start the server; otherwise the first test starts it and later tests reuse it.
        if (System.getProperty("flashlight.baseUrl") == null) Backend.url
        // These objects keep their values between tests in one JVM, so each is reset to what a new
        // process would hold.
        AdSdkManager.setAdModelList(null)
        UserManager.configModel = ConfigModel()
        UserManager.bf_status = 0
        MyLoading.dialog = null
        phone = Phone()
    }

    @After
    fun noCrash() = assertEquals(emptyList<Throwable>(), crashes)

    fun prefs(name: String) = phone.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A launch after consent was given, run until the main screen's index ad has come and gone. */
    fun toMain(): MainActivity {
        prefs("appStatus").edit().putString("privacyStatus", "true").commit()
        phone.launch()
        // There are two waits: first for the main screen with its ad up, then for the ad to go, so
        // callers get a screen they can use.
        phone.runUntil { phone.top() is MainActivity && adShowing() }
        phone.runUntil { !adShowing() }
        return phone.top(MainActivity::class.java)
    }

    /** The ad stand-in's placeholder is on the screen. */
    fun adShowing() = find(phone.top().window.decorView) { it is TextView && it.text == "广告" } != null

    /**
     * Searches depth-first, checking the parent before its children, and returns the first match
     * or null.
     */
    fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // 100 ms on the phone's clock lets the work the click posted run before the caller checks.
        phone.run(Duration.ofMillis(100))
    }

    /** The user answers the system's permission prompt that the activity asked for. */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        phone.run(Duration.ofMillis(100))
        val request = shadowOf(activity).lastRequestedPermission
        val results = IntArray(request.requestedPermissions.size) {
            if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // Granting the permissions to the app as well makes later permission checks agree with the
        // results passed in.
        if (grant) shadowOf(phone.app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        phone.run(Duration.ofMillis(100))
    }

    fun lastExternal(): Intent = phone.external.last()
}
