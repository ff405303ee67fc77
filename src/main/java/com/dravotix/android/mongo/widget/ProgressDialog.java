package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The firmware upgrade's progress window (UpdateOtaActivity): a bar from 0 to 100 and a line of text,
 * shown over the screen with showAtLocation. The flag says whether the bar shows (setProgressView).
 */
public class ProgressDialog extends PopupWindow {
    private final ProgressBar progressBar;
    private final TextView textDesc;
    private int progress;

    public ProgressDialog(Context context, Boolean showProgress) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        textDesc = new TextView(context);
        layout.addView(progressBar);
        layout.addView(textDesc);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setProgressView(showProgress != null && showProgress);
    }

    public void setProgressView(boolean show) {
        progressBar.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
        textDesc.setText(progress + "%");
    }

    public int getProgress() {
        return progress;
    }

    public void setTextDesc(String text) {
        textDesc.setText(text);
    }
}
