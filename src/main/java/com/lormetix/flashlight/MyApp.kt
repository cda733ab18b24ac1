/*
 * Keeps track of the resumed activity and observes process-wide start and stop events. When the
 * app returns from the background to an activity other than the splash screen, it checks three
 * things: bf_status is positive, the ad list is non-empty, and "splash_ad" has status 1. If all
 * hold, it opens SplashActivity with the extra "backInForeground" set to 1.
 */
package com.lormetix.flashlight

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.lormetix.flashlight.manager.AdSdkManager
import com.lormetix.flashlight.manager.UserManager

class MyApp : Application(), LifecycleObserver {
    /**
     * Set on every process stop and cleared on every start, so the first start after launch never
     * opens the splash screen.
     */
    private var isAppBackInForeground = false
    private var currentActivity: Activity? = null
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The identity check keeps a late destroy of an older activity from clearing a
                // newer activity that has already resumed.
                if (currentActivity === activity) currentActivity = null
            }
        })
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        if (isAppBackInForeground && currentActivity != null && currentActivity !is SplashActivity) {
            Log.d("MainActivity--", "应用进入前台（仅触发一次）")
            if (UserManager.bf_status > 0 && AdSdkManager.getAdModelList() != null && AdSdkManager.getAdModelList()!!
                    .isNotEmpty()
            ) {
                val adModel = AdSdkManager.getAdModel("splash_ad")
                if (adModel != null && adModel.status == 1) {
                    val intent = Intent(currentActivity, SplashActivity::class.java)
                    // Needed because the launch comes from the application context rather than
                    // from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("backInForeground", 1)
                    startActivity(intent)
                }
            }
        }
        // Cleared whatever the outcome, so one background trip triggers at most one splash launch.
        isAppBackInForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Log.d("MainActivity--", "应用进入后台（仅触发一次）")
        isAppBackInForeground = true
    }
}
