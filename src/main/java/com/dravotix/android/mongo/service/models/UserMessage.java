/*
 * Holds one user message. isRead starts as the text 0 and msgUrl starts null, while the other
 * fields start empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class UserMessage implements Serializable {
	public String msgContent = "";
	public String msgImgUrl = "";
	public String msgTitle = "";
	public String msgCreateTime = "";
	public String msgCode = "";
	public String msgUrl;
	public String isRead = "0";

	/**
	 * msgUrl is not printed, and isRead follows msgCode with no comma between them.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("UserMessage [");
		buf.append("msgContent = ").append(msgContent).append(", ");
		buf.append("msgImgUrl = ").append(msgImgUrl).append(", ");
		buf.append("msgTitle = ").append(msgTitle).append(", ");
		buf.append("msgCreateTime = ").append(msgCreateTime).append(", ");
		buf.append("msgCode = ").append(msgCode);
		buf.append("isRead=").append(isRead).append("]");
		return buf.toString();
	}
}
