package com.dravotix.android.mongo.module.shop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

/** The bottom sheet under a store comment's "more" button: report the comment, or cancel. */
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
        super.onCreate(savedInstanceState);
        LinearLayout sheet = new LinearLayout(getContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        sheet.addView(row(R.string.shop_comment_report, true));
        sheet.addView(row(R.string.cancel, false));
        setContentView(sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(int text, final boolean report) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        row.setOnClickListener(v -> {
            dismiss();
            if (report) listener.onAccusationClick();
        });
        return row;
    }
}
