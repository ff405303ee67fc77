package com.dravotix.android.spruce.service;

import com.dravotix.android.spruce.networkaccessor.NetworkResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the server's envelope {errorCode, errorMessage (or errorMsg), result}.
 */
public class ServiceUtils {

	/** No answer from the server (no connection, an HTTP error or a body that is not the envelope). */
	public static final int NETWORK_ERROR = 90004;

	/**
	 * Sets the response's return code and text from the envelope and returns its result as JSON text
	 * (null when absent).
	 */
	public static String getRequestResult(ServiceResponse<?> response, NetworkResponse netResponse) {
		if (netResponse == null || netResponse.getData() == null || netResponse.getStatusCode() != 200) {
			response.setReturnCode(NETWORK_ERROR);
			response.setReturnDesc(netResponse == null ? "" : "HTTP " + netResponse.getStatusCode());
			return null;
		}
		try {
			JsonObject o = JsonParser.parseString(netResponse.getData()).getAsJsonObject();
			response.setReturnCode(o.has("errorCode") ? o.get("errorCode").getAsInt() : 0);
			JsonElement msg = o.has("errorMessage") ? o.get("errorMessage") : o.get("errorMsg");
			response.setReturnDesc(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
			JsonElement result = o.get("result");
			return result == null || result.isJsonNull() ? null : result.toString();
		} catch (RuntimeException e) {
			response.setReturnCode(NETWORK_ERROR);
			response.setReturnDesc(String.valueOf(e.getMessage()));
			return null;
		}
	}
}
