package com.dravotix.android.mongo.module.a;

/** EventBus event of a scanned code: what kind of code it is and its text. */
public class ScanCodeEvent {

	/** Kinds of scanned code. */
	public enum a_2 {
		CHARACTER
	}

	public a_2 type;
	public String code;
}
