package com.dravotix.android.spruce.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Keeps objects as JSON in the app's preferences (ENVConfig.sp).
 */
public class PersistenceUtil {

	private static final Gson GSON = new Gson();

	public static void saveObjectToSharePreferences(Object object, String key) {
		ENVConfig.sp.edit().putString(key, object == null ? null : GSON.toJson(object)).apply();
	}

	public static Object getObjectFromSharePreferences(String key, Class<?> cls) {
		String json = ENVConfig.sp.getString(key, null);
		return json == null ? null : GSON.fromJson(json, cls);
	}

	public static void saveListToSharePreferences(Object list, String key) {
		saveObjectToSharePreferences(list, key);
	}

	public static Object getListFromSharePreferences(String key, Type type) {
		String json = ENVConfig.sp.getString(key, null);
		return json == null ? null : GSON.fromJson(json, type);
	}
}
