package com.dravotix.android.spruce.task;

public class TaskException extends Exception {

	private final int code;

	public TaskException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
