// Stand-in for the Umeng share SDK (not served; sharing and WeChat sign-in need the WeChat client): sign-in answers as
// a user who confirmed in the platform's app, with this install's own open id and union id (the ids the server
// stand-in binds to a phone number).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Whether the platform's app is installed: the stand-in plays it. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Signs in on the platform to read the user's profile: the user confirms, and the answer (after the app comes
     * back to the front) carries this install's ids on the platform, the same each time.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        SharedPreferences ids = activity.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
        String id = ids.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            ids.edit().putString(platform.name(), id).apply();
        }
        final Map<String, String> profile = new HashMap<>();
        profile.put("openid", "o" + id);
        profile.put("unionid", "u" + id);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, profile));
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
