package com.dravotix.torque.application;

import android.content.Context;

/**
 * The torque SDK's view of the app: the application context of the process it runs in.
 */
public class TorqueApplication {
    private static Context sContext;

    public static synchronized Context getAppContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return sContext;
    }
}
