package com.dravotix.android.hybrid.a;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * 网页调用原生时传来的数据：接口名（对应 @Convention 的namespace或方法名）、回调标识、事件作用域与参数
 */
public class HybridCallModel implements Serializable {
	private String name;
	private String callbackId;
	private String scope;
	private Map<String, Object> param;

	public String getName() {
		return name;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public String getScope() {
		return scope;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
