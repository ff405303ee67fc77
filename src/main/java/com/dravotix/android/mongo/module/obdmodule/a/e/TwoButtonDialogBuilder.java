package com.dravotix.android.mongo.module.obdmodule.a.e;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The box screens' two-button dialog: a content area (a text or a given view) over a left and a
 * right button. create() gives the Dialog; the buttons' texts and listeners may be set after it.
 */
public class TwoButtonDialogBuilder {
	private final Context context;
	private final LinearLayout root;
	private final Button leftBtn;
	private final Button rightBtn;
	private TextView content;

	public TwoButtonDialogBuilder(Context context) {
		this.context = context;
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttons = new LinearLayout(context);
		leftBtn = new Button(context);
		rightBtn = new Button(context);
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(leftBtn, half);
		buttons.addView(rightBtn, new LinearLayout.LayoutParams(half));
		root.addView(buttons);
	}

	/** Content area for a text (see setContent). */
	public void addContentView() {
		content = new TextView(context);
		content.setGravity(Gravity.CENTER);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		addContentView(content);
	}

	public void addContentView(View view) {
		root.addView(view, 0);
	}

	public void setContent(int resId) {
		content.setText(resId);
	}

	public Dialog create() {
		return new AlertDialog.Builder(context).setView(root).create();
	}

	public TwoButtonDialogBuilder setLeftBtnClickListener(int textId, OnClickListener listener) {
		leftBtn.setText(textId);
		leftBtn.setOnClickListener(listener);
		return this;
	}

	public TwoButtonDialogBuilder setRightBtnClickListener(int textId, OnClickListener listener) {
		rightBtn.setText(textId);
		rightBtn.setOnClickListener(listener);
		return this;
	}

	public void setRightBtnTextColor(int color) {
		rightBtn.setTextColor(color);
	}

	public void setLeftBtnTextColor(int color) {
		leftBtn.setTextColor(color);
	}

	/** One-button form: the left button goes, the right one takes the text and listener. */
	public TwoButtonDialogBuilder setBtnClickListener(int textId, OnClickListener listener) {
		leftBtn.setVisibility(View.GONE);
		return setRightBtnClickListener(textId, listener);
	}

	public void setBtnTextColor(int color) {
		setRightBtnTextColor(color);
	}
}
