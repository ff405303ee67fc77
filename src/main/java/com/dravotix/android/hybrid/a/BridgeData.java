package com.dravotix.android.hybrid.a;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 网页传给原生的数据（已解析为对应的model）及其回调标识
 */
public class BridgeData implements Serializable {
	private final String callbackId;
	private final Object data;

	public BridgeData(String callbackId, Object data) {
		this.callbackId = callbackId;
		this.data = data;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
