package com.dravotix.android.mongo.controller.peccancy;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows what is typed into plate, engine and frame numbers in capitals (the text itself is kept as typed).
 */
public class CapTransformation extends ReplacementTransformationMethod {
	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
