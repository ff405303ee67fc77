package com.dravotix.android.mongo.module.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The menu behind a comment's "more" icon: "举报" hands the tap to the listener, "取消" closes it.
 */
public class AccusationDialog extends Dialog {

    public interface SelectDialogListener {
        void onAccusationClick();
    }

    private final SelectDialogListener listener;

    public AccusationDialog(Activity activity, SelectDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(option("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAccusationClick();
            }
        }));
        root.addView(option("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView option(String text, View.OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(0xFF222222);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(click);
        return tv;
    }
}
