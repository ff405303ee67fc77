/*
 * Holds one member activity entry entirely as text. All eight fields, times included, start as
 * empty strings, so none is null after construction and no times are parsed here.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class MemberActivity implements Serializable {
	public String imgUrl = "";
	public String startTime = "";
	public String title = "";
	public String status = "";
	public String updateTime = "";
	public String code = "";
	public String endTime = "";
	public String url = "";

	/**
	 * Prints all eight fields in declaration order as name = value pairs separated by commas.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MemberActivity [");
		buf.append("imgUrl = ").append(imgUrl).append(", ");
		buf.append("startTime = ").append(startTime).append(", ");
		buf.append("title = ").append(title).append(", ");
		buf.append("status = ").append(status).append(", ");
		buf.append("updateTime = ").append(updateTime).append(", ");
		buf.append("code = ").append(code).append(", ");
		buf.append("endTime = ").append(endTime).append(", ");
		buf.append("url = ").append(url).append("]");
		return buf.toString();
	}
}
