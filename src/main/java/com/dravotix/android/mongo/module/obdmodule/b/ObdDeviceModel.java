package com.dravotix.android.mongo.module.obdmodule.b;

/** The box module's current device (none is set in this version). */
public class ObdDeviceModel {
	private static ObdDeviceModel current;

	private String device_id;

	public static ObdDeviceModel getCurrentDevice() {
		return current;
	}

	public String getDevice_id() {
		return device_id;
	}
}
