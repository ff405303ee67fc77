/*
 * Keeps the Google Analytics instance, tracker and context in static fields shared with
 * GAMediator, which reads tracker directly. initEasyTracker must run first with a non-null
 * context, because until then these fields are null for every other method here.
 */
package com.dravotix.android.messagecollector.ga;

import android.content.Context;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

public class GAManager {

    public static GAManager gaManager = null;

    public static GoogleAnalytics ga;

    public static Tracker tracker;

    public static Context context;

    public static GAManager sharedInstance() {

        synchronized (GAManager.class) {
            if (gaManager == null) {
                gaManager = new GAManager();
            }
        }

        return gaManager;
    }

    public void initEasyTracker(Context context, String strTrackingID) {
        GAManager.sharedInstance();

        // A null context returns early and leaves ga, tracker and context unchanged.
        if (null == context) {
            return;
        }

        ga = GoogleAnalytics.getInstance(context);

        tracker = ga.getTracker(strTrackingID);

        if (ga.getAppOptOut()) {
            ga.setAppOptOut(false);
        }

        GAManager.context = context;
    }

    public void setAutoCaughtException(Boolean bForcibleStop) {
        // Installs an ExceptionReporter that wraps the previous default handler, so uncaught
        // exceptions are sent through the shared tracker and then handed on.
        if (bForcibleStop) {
            ExceptionReporter uncaughtExceptionReporter = new ExceptionReporter(tracker, GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(), context);
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionReporter);
        }

    }

    public void setDebugMode(Boolean bEnable) {
        // True logs at VERBOSE; false logs only at ERROR.
        if (bEnable) {
            ga.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        } else {
            ga.getLogger().setLogLevel(Logger.LogLevel.ERROR);
        }
    }

}
