package com.dravotix.android.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravotix.android.util.CXSystemUtil;

/**
 * Title bar: a back button on the left (sends the back key to the activity), the title in the middle, two
 * buttons on the right and a thin progress bar along the bottom (hidden).
 */
public class CXTitleBar extends FrameLayout {

    private final FrameLayout left0BgView;
    private final TextView left0Btn;
    private final TextView titleText;
    private final FrameLayout right0BgView;
    private final TextView right0Btn;
    private final FrameLayout right1BgView;
    private final TextView right1Btn;
    private final ProgressBar progressBar;

    public CXTitleBar(Context context) {
        this(context, null);
    }

    public CXTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CXTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int height = dp(48);
        left0Btn = button("‹");
        left0Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        left0BgView = box(left0Btn, height, Gravity.START | Gravity.CENTER_VERTICAL);
        left0BgView.setOnClickListener(v -> CXSystemUtil.sendKeyDownEventBack(getContext()));

        titleText = new TextView(context);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

        right1Btn = button("");
        right1BgView = box(right1Btn, height, Gravity.END | Gravity.CENTER_VERTICAL);
        ((LayoutParams) right1BgView.getLayoutParams()).rightMargin = height;
        right0Btn = button("");
        right0BgView = box(right0Btn, height, Gravity.END | Gravity.CENTER_VERTICAL);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private FrameLayout box(TextView button, int height, int gravity) {
        FrameLayout box = new FrameLayout(getContext());
        box.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        box.setMinimumWidth(height);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, height, gravity));
        return box;
    }

    public FrameLayout getLeft0BgView() {
        return left0BgView;
    }

    public TextView getLeft0Btn() {
        return left0Btn;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public FrameLayout getRight0BgView() {
        return right0BgView;
    }

    public TextView getRight0Btn() {
        return right0Btn;
    }

    public FrameLayout getRight1BgView() {
        return right1BgView;
    }

    public TextView getRight1Btn() {
        return right1Btn;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
