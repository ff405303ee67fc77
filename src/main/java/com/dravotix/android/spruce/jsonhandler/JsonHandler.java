package com.dravotix.android.spruce.jsonhandler;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses a payload into the response. A payload that does not parse sets return code -1.
 */
public class JsonHandler {

	private static final Gson GSON = new Gson();

	@SuppressWarnings("unchecked")
	public static <T> void jsonToObject(String json, Class<T> cls, ServiceResponse response) {
		try {
			response.setResponse(GSON.fromJson(json, cls));
		} catch (RuntimeException e) {
			failed(response, e);
		}
	}

	/** The parsed object, or null when the text does not parse. */
	public static <T> T jsonToObject(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static void jsonToList(String json, Type type, ServiceResponse response) {
		try {
			response.setResponse(GSON.fromJson(json, type));
		} catch (RuntimeException e) {
			failed(response, e);
		}
	}

	/** "true", "1" or a non-zero number count as true. */
	@SuppressWarnings("unchecked")
	public static void jsonToBoolean(String json, ServiceResponse response) {
		String s = json == null ? "" : json.trim().replace("\"", "");
		boolean value;
		try {
			value = Double.parseDouble(s) != 0;
		} catch (NumberFormatException e) {
			value = Boolean.parseBoolean(s);
		}
		response.setResponse(value);
	}

	private static void failed(ServiceResponse response, RuntimeException e) {
		response.setReturnCode(-1);
		response.setReturnDesc(String.valueOf(e.getMessage()));
	}
}
