/*
 * Holds an optional request-type string for one request, and defines the operation names and full
 * endpoint URLs. Each URL is built by joining NetworkAccess.venusUrl, a service name and one of
 * the operation names below.
 */
package com.dravotix.android.spruce.networkaccessor;

public class RequestDataType {
	/**
	 * This stays null when the no-argument constructor is used, so getRequestType can return null.
	 */
	String mRequestType = null;

	public RequestDataType() {}
	public RequestDataType(String type) {
		mRequestType = type;
	}

	public String getRequestType() {
		return mRequestType;
	}

	/**
	 * Each operation name is the last path segment of the matching URL constant below.
	 */
	public static final String OPENAPI_LOGIN = "doLogin";
	public static final String OPENAPI_REGISTER = "doRegister";
	public static final String OPENAPI_RESETPSWD = "resetPwd";
	public static final String OPENAPI_CHANGEPSWD = "updateUserPwd";
	public static final String OPENAPI_GETSMSCODE = "getSmsCode";
	public static final String OPENAPI_LOGOUT = "doLogOut";

	public static final String OPENAPI_REGDIVICE = "init";
	public static final String OPENAPI_UNREGDIVICE = "remove";

	//OPEN API的地址
	public static final String LOGIN = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_LOGIN;
	/**
	 * Each URL is base + "/services/" + service + "/" + operation, so LOGIN ends in
	 * "/services/RigidaUserService20/doLogin". These values are computed once, when the class is
	 * initialized.
	 */
	public static final String REGISTER = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_REGISTER;
	public static final String RESETPSWD = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_RESETPSWD;
	public static final String CHANGEPSWD = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_CHANGEPSWD;
	public static final String GETSMSCODE = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_GETSMSCODE;
	public static final String LOGOUT = NetworkAccess.venusUrl + "/services/" + "RigidaUserService20" + "/" + OPENAPI_LOGOUT;

	/**
	 * The device endpoints follow the same pattern under RigidaDeviceService20, ending in "init"
	 * or "remove".
	 */
	public static final String REGDEVICE = NetworkAccess.venusUrl + "/services/" + "RigidaDeviceService20" + "/" + OPENAPI_REGDIVICE;
	public static final String UNREGDEVICE = NetworkAccess.venusUrl + "/services/" + "RigidaDeviceService20" + "/" + OPENAPI_UNREGDIVICE;
}
