package com.dravotix.android.mongo.module.obdmodule.b;

/** The box module's current device (none is set in this version). */
public class g {
	private static g current;

	private String device_id;

	public static g getCurrentDevice() {
		return current;
	}

	public String getDevice_id() {
		return device_id;
	}
}
