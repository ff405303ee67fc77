// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): the application-wide React context.
package com.facebook.react.bridge;

import android.app.Activity;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Activity activity) {
        super(activity);
    }
}
