package com.dravotix.android.spruce.service;

/**
 * The result of one mediator call: the operation it ran, the server's return code and text, and the
 * parsed payload. A return code of 0 means success.
 */
public class ServiceResponse<T> {

	private String operatCode;
	private int returnCode = -1;
	private String returnDesc = "";
	private T response;

	public String getOperatCode() {
		return operatCode;
	}

	public void setOperatCode(String operatCode) {
		this.operatCode = operatCode;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}

	public T getResponse() {
		return response;
	}

	public void setResponse(T response) {
		this.response = response;
	}
}
