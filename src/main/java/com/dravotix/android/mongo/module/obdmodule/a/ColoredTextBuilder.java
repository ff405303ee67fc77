package com.dravotix.android.mongo.module.obdmodule.a;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** A text with parts of it in a colour (the unbind screen's tip shows the phone in blue). */
public class ColoredTextBuilder {
	private final SpannableString text;

	public ColoredTextBuilder(String text) {
		this.text = new SpannableString(text);
	}

	/** Colours the first place where part stands in the text. */
	public ColoredTextBuilder setColor(String part, int color) {
		int start = part == null || part.isEmpty() ? -1 : text.toString().indexOf(part);
		if (start >= 0) {
			text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableString create() {
		return text;
	}
}
