/*
 * A loading dialog with a spinner. Builder.create inflates the loading layout, hides its text and
 * background, wraps it in a ProgressDialog with the Dialog style, and turns off dimming behind it.
 * show() then spins the loding_bg view without stop, one turn per second.
 */
package com.dravotix.android.mongo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class ProgressDialog extends Dialog {

    /**
     * Set only by Builder.create; show() reads it.
     */
    public View itemView;  // 对话框的内容视图

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Dialog create() {
            View layout = View.inflate(mContext, R.layout.cxj_dialog_progress_loading, null);
            View contentView = layout.findViewById(R.id.text);
            View backgroud = layout.findViewById(R.id.container_view_group);
            contentView.setVisibility(View.GONE);
            backgroud.setBackground(null);
            ProgressDialog diag = new ProgressDialog(mContext, R.style.Dialog);
            diag.itemView = layout;
            diag.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Window dialogWindow = diag.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            lp.dimAmount = 0f;
            dialogWindow.setAttributes(lp);
            return diag;
        }

    }

    @Override
    public void show() {
        // Needs itemView, so dialogs should come from Builder.create; each show starts a new
        // animation on the spinner view.
        super.show();
        View progressView = itemView.findViewById(R.id.loding_bg);
        ProgressDialog.startRotateAnimation(progressView);
    }

    private static void startRotateAnimation(View v) {
        //旋转动画, 以自身中心为轴
        RotateAnimation rotateAnimation = new RotateAnimation(
                360,
                0,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        // 匀速
        LinearInterpolator i = new LinearInterpolator();
        rotateAnimation.setInterpolator(i);
        v.startAnimation(rotateAnimation);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
