package com.dravotix.android.mongo.module.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.function.Supplier;

/** Plays a web page in tests: posts to window.Native as a page does and reads what the app evaluates back. */
public final class Page {
    private Page() {
    }

    public static String post(WebView web, String json) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("Native");
        js.getClass().getMethod("postMessage", String.class)
                .invoke(js, URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Idles the main looper until s gives a value (other threads may be working). */
    public static <T> T await(Supplier<T> s) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = s.get();
            if (v != null) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
