/*
 * The test builds a Phone, launches the splash screen and runs the looper. Phone keeps activity
 * controllers in a stack. Each intent the app starts becomes a new controller, or an entry in
 * external for other packages, and Phone finishes, destroys and resumes activities as Android
 * would. Time passes in 50 ms steps of looper and real time, with activity bookkeeping after every
 * step, so an activity started inside a step is built at the step's end.
 */
package com.lormetix.flashlight

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.BatteryManager
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start (README: bash start.sh, which brings up the backend replacement first): the app
 * is started under Robolectric as Android starts it on a phone whose back camera has a flash, from
 * the launcher intent to SplashActivity; the main looper runs until the app waits for the user, the
 * screen is saved as target/start.png and the activity shown is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val phone = Phone()
        phone.launch()
        // Two seconds is forty 50 ms steps of looper time and real time.
        phone.run(Duration.ofSeconds(2))
        phone.screenshot(File("target/start.png"))
        // Names are joined with the default ", " separator; with no dialog the string is empty and
        // only the activity is printed.
        val dialogs = phone.dialogs().joinToString { it.javaClass.simpleName }
        println("shown: ${phone.top().javaClass.name}" + if (dialogs.isEmpty()) "" else " with $dialogs")
    }
}

/**
 * A phone for the app under Robolectric: a back camera with a flash, a battery, media that plays,
 * androidx-startup's provider installed, and the part of Android's activity manager that starts
 * the activities the app asks for, finishes the ones it finishes and moves the app to and from the
 * background.
 */
class Phone {
    val app = RuntimeEnvironment.getApplication()
    val camera: CameraManager = app.getSystemService(CameraManager::class.java)
    /**
     * Controllers in start order; the last one is the foreground activity, and top() reads it.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /** Intents for screens outside the app (the system settings page, ...). */
    val external = mutableListOf<Intent>()

    init {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        // The back camera gets id "0" and reports a flash, so camera lookups find a back-facing
        // camera with a flash.
        shadowOf(camera).addCamera("0", characteristics)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // Every media source reports a 1000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // androidx-startup runs the Initializers declared in the manifest from this provider,
        // whose authority is the package name plus .androidx-startup.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    }

    fun launch(): Activity {
        app.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // startActivity only records the intent; this short run lets manageActivities build the
        // activity, without which the stack is empty and top() throws NoSuchElementException.
        run(Duration.ofMillis(10))
        return top()
    }

    fun top(): Activity = stack.last().get()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> top(type: Class<T>): T = top().also { check(type.isInstance(it)) { "on ${it.javaClass.name}, not ${type.name}" } } as T

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * Runs the main looper for the given time in steps, each also given in real time, so that the
     * app's timers and its background work (network, SDK threads) keep pace as on a phone.
     */
    fun run(time: Duration) {
        var left = time.toMillis()
        do {
            // Steps are at most 50 ms, so a 120 ms run goes 50, 50, 20. A zero duration still
            // makes one empty step, so pending activity starts are still handled.
            val step = minOf(left, 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            Thread.sleep(step)
            manageActivities()
            left -= step
        } while (left > 0)
    }

    /** Runs until the condition holds; fails after the given time. */
    fun runUntil(time: Duration = Duration.ofSeconds(15), condition: () -> Boolean) {
        var left = time.toMillis()
        // The condition is checked before each 50 ms round; the default 15 s allows 300 rounds
        // before check throws IllegalStateException naming the top activity.
        while (!condition()) {
            check(left > 0) { "timed out on ${top().javaClass.simpleName}" }
            run(Duration.ofMillis(50))
            left -= 50
        }
    }

    /** Home, then back to the app: its activity stops and later starts and resumes again. */
    fun backgroundAndReturn(away: Duration) {
        stop(stack.last().pause())
        run(away)
        resume(stack.last())
        run(Duration.ofMillis(100))
    }

    // The window manager tells a window whether its app is visible; Robolectric's does not.
    private fun stop(c: ActivityController<out Activity>) = c.stop().also { appVisible(it, false) }

    // Since API 29 restart() starts the activity too (performRestart(true)), as Android starts it once.
    private fun resume(c: ActivityController<out Activity>) = c.restart().resume().also { appVisible(it, true) }

    private fun appVisible(c: ActivityController<out Activity>, visible: Boolean) =
        c.get().window.decorView.viewRootImpl?.dispatchAppVisibility(visible)

    private fun manageActivities() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val name = intent.component?.className
            // Intents without a component, or for classes outside the app's package, are only
            // recorded in external.
            if (name == null || !name.startsWith(app.packageName)) {
                external.add(intent)
                continue
            }
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                // CLEAR_TASK finishes every activity already stacked; the second loop below
                // destroys them.
                stack.forEach { it.get().finish() }
            }
            // The order follows Android: the old top pauses, setup() creates, starts and resumes
            // the new activity, the new one becomes visible, and only then does the old top stop.
            stack.lastOrNull()?.pause()
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            appVisible(controller, true)
            stack.lastOrNull()?.let { stop(it) }
            stack.add(controller)
        }
        // A reversed copy is walked so that removals are safe and the top is handled first.
        for (c in stack.toList().reversed()) {
            if (c.get().isFinishing && !c.get().isDestroyed) {
                val wasTop = c === stack.last()
                if (wasTop) stop(c.pause())
                c.destroy()
                stack.remove(c)
                // The activity beneath resumes only when the top leaves; finishing a hidden
                // activity just destroys it.
                if (wasTop && stack.isNotEmpty()) resume(stack.last())
            }
        }
    }

    /** What the screen shows: the top activity, and its dialogs dimmed over it, centred. */
    fun screenshot(file: File) {
        val decor = top().window.decorView
        // The decor must be laid out, since a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in dialogs()) {
            val view = dialog.window!!.decorView
            canvas.drawARGB(150, 0, 0, 0)
            canvas.save()
            // Centres the dialog: a full-width decor on the configured 411dp xxhdpi screen is 1233
            // px wide, so a 900 px wide dialog is shifted right by 166.5 px.
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
