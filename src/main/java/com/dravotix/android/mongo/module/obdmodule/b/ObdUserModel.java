package com.dravotix.android.mongo.module.obdmodule.b;

/** The box module's current user (none is set in this version). */
public class ObdUserModel {
	private static ObdUserModel current;

	private String user_id;

	public static ObdUserModel getCurrentUser() {
		return current;
	}

	public String getUser_id() {
		return user_id;
	}
}
