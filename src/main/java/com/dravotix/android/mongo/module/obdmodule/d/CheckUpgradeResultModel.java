package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** The state of a GPRS box's firmware upgrade (checkUpgradeResult): 0 upgrading, 1 done, 2 failed. */
public class CheckUpgradeResultModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;

	public int getCode() {
		return code;
	}
}
