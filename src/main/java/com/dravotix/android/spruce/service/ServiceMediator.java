package com.dravotix.android.spruce.service;

import com.dravotix.android.mcore.core.service.Field_Method_Parameter_Annotation;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.spruce.jsonhandler.JsonHandler;
import com.dravotix.android.spruce.networkaccessor.NetworkAccess;
import com.dravotix.android.spruce.networkaccessor.NetworkResponse;
import com.dravotix.android.spruce.networkaccessor.RequestDataType;
import com.dravotix.android.spruce.service.models.BaseUser;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * The account operations every app shares, and the request header sent with each call. Its
 * methods (and a subclass's) run on the task pool, which passes the arguments named in
 * Field_Method_Parameter_Annotation in that order.
 */
public class ServiceMediator {

	public static class HttpHeader {
		public String appCode;
		public String appVersion;
		public String deviceId;
		public String sourceCode;
		public String plateformType;
		public String deviceManufacturer;
		public String userToken;
		public String clientId = "";
		public String signature;
		public String signVersion;
	}

	public static HttpHeader httpHeader = new HttpHeader();

	/** Which flow an SMS code is for; its ordinal + 1 is the server's useType. */
	public enum VALIDATE_CODE_TYPE {
		VALIDATE_CODE_REGISTER, VALIDATE_CODE_RESETPSWD
	}

	/**
	 * Starts the named mediator method of the view model's mediator on the task pool; the result
	 * reaches the view model's controller.
	 */
	public static class Panel {
		public static void request(ViewModel viewModel, HashMap<String, ?> params, String method) {
			Taskpool.sharedInstance().doTask(viewModel, method, params);
		}
	}

	@Field_Method_Parameter_Annotation(args = {"account", "password"})
	public ServiceResponse<BaseUser> doLogin(String account, String password) {
		JsonObject o = new JsonObject();
		o.addProperty("userAccount", account);
		o.addProperty("password", password);
		return user(RequestDataType.LOGIN, o);
	}

	@Field_Method_Parameter_Annotation(args = {"account", "password", "validateCode", "createType"})
	public ServiceResponse<BaseUser> doRegister(String account, String password, String validateCode, String createType) {
		JsonObject o = new JsonObject();
		o.addProperty("account", account);
		o.addProperty("password", password);
		o.addProperty("captcha", validateCode);
		o.addProperty("createType", createType);
		return user(RequestDataType.REGISTER, o);
	}

	@Field_Method_Parameter_Annotation(args = {"type", "account", "appCode"})
	public ServiceResponse<Boolean> getSmsCode(VALIDATE_CODE_TYPE type, String account, String appCode) {
		JsonObject o = new JsonObject();
		o.addProperty("accountName", account);
		o.addProperty("useType", String.valueOf(type == null ? 1 : type.ordinal() + 1));
		o.addProperty("appCode", appCode);
		return done(RequestDataType.GETSMSCODE, o);
	}

	@Field_Method_Parameter_Annotation(args = {"account", "newPswd", "validateCode"})
	public ServiceResponse<Boolean> resetPswd(String account, String newPswd, String validateCode) {
		JsonObject o = new JsonObject();
		o.addProperty("account", account);
		o.addProperty("password", newPswd);
		o.addProperty("captcha", validateCode);
		return done(RequestDataType.RESETPSWD, o);
	}

	@Field_Method_Parameter_Annotation(args = {"account", "validateCode", "oldPswd", "newPswd"})
	public ServiceResponse<Boolean> changePswd(String account, String validateCode, String oldPswd, String newPswd) {
		JsonObject o = new JsonObject();
		o.addProperty("account", account);
		o.addProperty("userToken", httpHeader.userToken);
		o.addProperty("captcha", validateCode);
		o.addProperty("oldPwd", oldPswd);
		o.addProperty("newPwd", newPswd);
		return done(RequestDataType.CHANGEPSWD, o);
	}

	@Field_Method_Parameter_Annotation(args = {"token"})
	public ServiceResponse<Boolean> doLogout(String token) {
		JsonObject o = new JsonObject();
		o.addProperty("userToken", token != null ? token : httpHeader.userToken);
		ServiceResponse<Boolean> response = done(RequestDataType.LOGOUT, o);
		if (response.getReturnCode() == 0) {
			httpHeader.userToken = null;
		}
		return response;
	}

	private ServiceResponse<BaseUser> user(String url, JsonObject body) {
		ServiceResponse<BaseUser> response = new ServiceResponse<>();
		response.setOperatCode(url);
		NetworkResponse net = NetworkAccess.httpRequest(url, body.toString());
		String result = ServiceUtils.getRequestResult(response, net);
		if (response.getReturnCode() == 0) {
			JsonHandler.jsonToObject(result, BaseUser.class, response);
		}
		return response;
	}

	private ServiceResponse<Boolean> done(String url, JsonObject body) {
		ServiceResponse<Boolean> response = new ServiceResponse<>();
		response.setOperatCode(url);
		ServiceUtils.getRequestResult(response, NetworkAccess.httpRequest(url, body.toString()));
		response.setResponse(response.getReturnCode() == 0);
		return response;
	}
}
