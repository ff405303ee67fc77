/*
 * Sends analytics hits for the message collector through the static tracker that
 * GAManager.initEasyTracker sets up, so that call must come first. Each method writes the screen
 * name, app version, device id, app source, login flag and user id onto the shared tracker. It
 * then sends an event, an exception or an app-view hit. The public fields are assigned by callers
 * and read at send time, and values set on the tracker stay there for later hits.
 */
package com.dravotix.android.messagecollector.ga;

import android.content.Context;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.IMessageCollector;

public class GAMediator implements IMessageCollector {

    public static final String KEY_USER_ID = "userId", KEY_IS_LOGIN = "isLogin";

    public static GAMediator gaMediator;

    /**
     * These defaults are sent as the user id and login flag until a caller changes them.
     */
    public String userId = "0";

    public String isLogin = "N";

    public String appVersion;

    public String deviceId;

    public String appSource;

    public static GAMediator sharedInstance() {
        synchronized (GAMediator.class) {
            if (gaMediator == null) {
                gaMediator = new GAMediator();
            }

        }
        return gaMediator;
    }


    @Override
    public void onEvent(NCMessage params) {
        GAManager.tracker.set("&cd", params.screenName);
        GAManager.tracker.set("&av", appVersion);
        GAManager.tracker.set("&cid", deviceId);
        GAManager.tracker.set("&aid", deviceId);
        GAManager.tracker.set("&aiid", appSource);

        GAManager.tracker.set(KEY_IS_LOGIN, isLogin);
        GAManager.tracker.set(KEY_USER_ID, userId);

        // desc goes in as the event label, and the event value is left null.
        GAManager.tracker.send(MapBuilder.createEvent(params.category, params.actionName, params.desc, null).build());
    }

    @Override
    public void onException(Context context, String classOnWhichErrorOccured, Throwable throwable) {
        // With a null class name these fields are not refreshed, so the hit carries whatever the
        // last call left on the tracker.
        if (classOnWhichErrorOccured != null) {
            GAManager.tracker.set("&cd", classOnWhichErrorOccured);
            GAManager.tracker.set("&av", appVersion);
            GAManager.tracker.set("&cid", deviceId);
            GAManager.tracker.set("&aid", deviceId);
            GAManager.tracker.set("&aiid", appSource);

            GAManager.tracker.set(KEY_IS_LOGIN, isLogin);
            GAManager.tracker.set(KEY_USER_ID, userId);
        }

        StandardExceptionParser ex = new StandardExceptionParser(context, null);

        String aDesc = null;
        // The description is built from the current thread's name and the throwable; false marks
        // the hit as non-fatal.
        aDesc = ex.getDescription(Thread.currentThread().getName(), throwable);
        GAManager.tracker.send(MapBuilder.createException(aDesc, false).build());
    }

    public void onPage(String screenName, String title) {
        GAManager.tracker.set("&cd", screenName);
        GAManager.tracker.set("&av", appVersion);
        GAManager.tracker.set("&cid", deviceId);
        GAManager.tracker.set("&aid", deviceId);
        GAManager.tracker.set("&aiid", appSource);

        GAManager.tracker.set(KEY_IS_LOGIN, isLogin);
        GAManager.tracker.set(KEY_USER_ID, userId);

        GAManager.tracker.send(MapBuilder.createAppView().build());
    }
}
