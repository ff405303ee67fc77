// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): the context of a React page: its activity and activity listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final Activity activity;
    private final List<ActivityEventListener> listeners = new ArrayList<>();

    public ReactContext(Activity activity) {
        super(activity.getApplicationContext());
        this.activity = activity;
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        listeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        listeners.remove(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener l : new ArrayList<>(listeners)) l.onActivityResult(activity, requestCode, resultCode, data);
    }
}
