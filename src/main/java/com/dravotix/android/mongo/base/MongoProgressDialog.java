/*
 * Loading dialog whose layout Builder.create inflates with no background dim. Each time the dialog
 * appears, show restarts an endless rotation on the layout's loding_bg view.
 */
package com.dravotix.android.mongo.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dravotix.android.mongo.R;

public class MongoProgressDialog extends Dialog {
    public View itemView;

    public MongoProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{
        public Context mContext;
        public Builder(Context context){
            this.mContext = context;
        }
        public Dialog create(){
            View itemView = View.inflate(mContext, R.layout.cxj_dialog_progress_loading, null);

            // Uses the Dialog style from resources. itemView is stored so that show can find the
            // view to animate.
            MongoProgressDialog mDialog = new MongoProgressDialog(mContext, R.style.Dialog);
            mDialog.itemView = itemView;
            mDialog.addContentView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // 设置布局

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0f;//去除覆盖阴影
            window.setAttributes(params);

            return mDialog;
        }
    }

    /*
     * 载入动画
     * @param view
     */
    public static void startRotateAnimation(View view) {
        // Rotating from 360 to 0 degrees around the view's center turns it counterclockwise, one
        // full turn per second. The linear interpolator keeps the speed even, and INFINITE repeats
        // the turn without end.
        RotateAnimation animation = new RotateAnimation(360f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }

    @Override
    public void show() {
        super.show();
        // itemView must be set before show, and only Builder.create sets it. Each show starts a
        // new rotation, replacing any earlier animation on that view.
        View loadView = itemView.findViewById(R.id.loding_bg);
        startRotateAnimation(loadView);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
