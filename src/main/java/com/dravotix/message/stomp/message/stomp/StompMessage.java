/*
 * Builds a STOMP frame carrying a StompHeader, so the connect headers plus message-version can be
 * set. The two-argument constructor fixes accept-version at 1.2 and message-version at 1, and
 * takes host and login from the caller. validate then requires a non-empty accept-version and host
 * and does not check login.
 */
package com.dravotix.message.stomp.message.stomp;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

/**
 * STOMP connect message
 * 
 */
public class StompMessage extends AbstractMessage<StompHeader> {

	private static final long serialVersionUID = 4889982516009469738L;

	/**
	 * constructor
	 */
	public StompMessage() {
		super(StompMessageType.STOMP);
	}

	/**
	 * constructor
	 */
	public StompMessage(String host, String login) {
		this();
		this.getHeader().setLogin(login);
		this.getHeader().setAcceptVersion("1.2");
		this.getHeader().setMessageVersion("1");
		this.getHeader().setHost(host);

	}

	@Override
	public void validate() {
		if (getHeader().getAcceptVersion() == null || getHeader().getAcceptVersion().equals("")) {
			throw new InvalidStompMessageException("accept-version is required, 1.2 only");
		}
		// Only presence is checked: new StompMessage(null, l) is built without error and fails
		// here.
		if (getHeader().getHost() == null || getHeader().getHost().equals("")) {
			throw new InvalidStompMessageException("host is required");
		}
	}

	@Override
	public StompHeader createNewHeader() {
		return new StompHeader();
	}

}
