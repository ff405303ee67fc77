/*
 * Pairs an int error code, starting at 0, with message text that starts empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 错误类型信息
 */
public class ErrorMessage implements Serializable {

	public int codeError = 0; // 错误码
	public String messageError = ""; // 错误信息

	/**
	 * Prints the code before the message, both as name = value pairs.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("AllCar [");
		buf.append("codeError = ").append(codeError).append(", ");
		buf.append("messageError = ").append(messageError).append("]");
		return buf.toString();
	}
}
