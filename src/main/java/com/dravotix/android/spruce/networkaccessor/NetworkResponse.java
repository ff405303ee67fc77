package com.dravotix.android.spruce.networkaccessor;

/**
 * What came back from one request: the HTTP status (0 when no connection was made) and the body.
 */
public class NetworkResponse {

	private final int statusCode;
	private final String data;

	public NetworkResponse(int statusCode, String data) {
		this.statusCode = statusCode;
		this.data = data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getData() {
		return data;
	}
}
