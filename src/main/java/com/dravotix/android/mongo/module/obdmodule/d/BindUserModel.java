package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** The user a GPRS box is bound to (getBindUser): the phone its unbind code goes to. */
public class BindUserModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String phone;

	public String getPhone() {
		return phone;
	}
}
