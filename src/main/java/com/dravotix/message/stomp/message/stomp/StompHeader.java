/*
 * Extends the connect header with a message-version field, stored under its own key through the
 * inherited addHeader and getHeaderValue.
 */
package com.dravotix.message.stomp.message.stomp;

import com.dravotix.message.stomp.message.connect.ConnectHeader;

/**
 * stomp header
 * 
 */
public class StompHeader extends ConnectHeader {

	private static final long serialVersionUID = 6132294214673104951L;

	public static final String MESSAGE_VERSION = "message-version";

	@Override
	public String getMessageVersion() {
		return getHeaderValue(MESSAGE_VERSION);
	}

	@Override
	public void setMessageVersion(String messageVersion) {
		addHeader(MESSAGE_VERSION, messageVersion);

	}

}
