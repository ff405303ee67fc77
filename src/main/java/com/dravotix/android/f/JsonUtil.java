package com.dravotix.android.f;

import com.google.gson.Gson;

/**
 * JSON text of an object (Gson).
 */
public class JsonUtil {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
