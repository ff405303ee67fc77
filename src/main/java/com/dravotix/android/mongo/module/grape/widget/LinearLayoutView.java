package com.dravotix.android.mongo.module.grape.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The booking form's layout: it tells its listener when the soft keyboard opens (1, the layout shrank) or
 * closes (0, it grew back), so that the page can hide its bottom button meanwhile.
 */
public class LinearLayoutView extends LinearLayout {

	public interface KeyBordStateListener {
		void stateChange(int state);
	}

	private KeyBordStateListener listener;

	public LinearLayoutView(Context context) {
		super(context);
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.stateChange(h < oldh ? 1 : 0);
		}
	}
}
