package com.dravotix.android.mongo.module.a;

/** EventBus event of a scanned code: what kind of code it is and its text. */
public class ScanCodeEvent {

	/** Kinds of scanned code. */
	public enum CodeType {
		CHARACTER
	}

	public CodeType type;
	public String code;
}
