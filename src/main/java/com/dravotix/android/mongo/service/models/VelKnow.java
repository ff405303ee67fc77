/*
 * Holds one VelKnow entry. Its text fields start empty and questionId starts at 0.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class VelKnow implements Serializable {

	public String title = "";
	public String time = "";
	public String code = "";
	public int questionId = 0;
	public String remark = "";

	/**
	 * Prints all five fields in declaration order as name = value pairs.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VelKnow [title = ").append(title)
				.append(", time = ").append(time).append(", code = ")
				.append(code).append(", questionId = ").append(questionId)
				.append(", remark = ").append(remark).append("]");
		return builder.toString();
	}
}
