// Stand-in for the React Native host (not rebuilt: no JavaScript engine runs here): holds the React context of the running page and its packages' native modules.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    public ReactInstanceManager(Activity activity, List<ReactPackage> packages) {
        context = new ReactApplicationContext(activity);
        for (ReactPackage p : packages) {
            for (NativeModule m : p.createNativeModules(context)) modules.put(m.getName(), m);
        }
    }

    public ReactContext getCurrentReactContext() {
        return context;
    }

    /** The native module registered under this name, as JavaScript would reach it. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        context.onActivityResult(activity, requestCode, resultCode, data);
    }
}
