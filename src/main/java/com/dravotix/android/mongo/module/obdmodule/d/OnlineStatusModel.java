package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** Whether the GPRS box is online on the server now (getDeviceOnlineStatu): 1 online, 0 not. */
public class OnlineStatusModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int online;

	public int getOnline() {
		return online;
	}
}
