package com.dravotix.android.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dravotix.android.util.rx.RxBus

/**
 * Base Application: holds the instance and the DEBUG flag, counts started and stopped activities (and the screens up) and posts
 * [CXApplicationVisibleChangedEvent] on [RxBus] when the app comes to the foreground or goes to the background.
 */
open class CXBaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var INSTANCE: CXBaseApplication

        @JvmStatic
        var DEBUG: Boolean = false

        @JvmStatic
        var activityStartedCount: Int = 0
            private set

        @JvmStatic
        var activityStoppedCount: Int = 0
            private set

        /** True while a screen of the app is up: one that has been shown and is not destroyed yet. */
        @JvmStatic
        fun isApplicationAlive(): Boolean = this::INSTANCE.isInitialized && INSTANCE.liveActivities.isNotEmpty()

        /** True while at least one activity is started. */
        @JvmStatic
        fun isApplicationVisible(): Boolean = activityStartedCount > activityStoppedCount
    }

    /** Screens shown (started) and not yet destroyed. */
    private val liveActivities = HashSet<Activity>()

    val DEFAULT_VALUE_TITLE_BAR_BG_COLOR = "default_value_title_bar_bg_color"

    /** Defaults subclasses extend (title bar colours ...); a new map each call. */
    open val defaultValue: HashMap<String, Any>
        get() = hashMapOf(DEFAULT_VALUE_TITLE_BAR_BG_COLOR to "#ffffff")

    override fun onCreate() {
        INSTANCE = this
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                liveActivities.add(activity)
                val wasVisible = isApplicationVisible()
                activityStartedCount++
                if (!wasVisible) RxBus.post(CXApplicationVisibleChangedEvent(true))
            }

            override fun onActivityStopped(activity: Activity) {
                activityStoppedCount++
                if (!isApplicationVisible()) RxBus.post(CXApplicationVisibleChangedEvent(false))
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                liveActivities.remove(activity)
            }
        })
    }
}
