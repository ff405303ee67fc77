package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** The firmware the server offers a GPRS box (checkUpgrade): whether the box needs it, and its version ("V1.0.4"). */
public class CheckUpgradeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean needUpgrade;
	private String version;

	public boolean isNeedUpgrade() {
		return needUpgrade;
	}

	public String getVersion() {
		return version;
	}
}
