/*
 * Shows and hides a full-screen overlay window added directly through the WindowManager, using
 * shared static state. isShown guards against adding twice, and mView and mWindowManager hold the
 * added view so hidePopupWindow can remove it. setUpView inflates the overlay and wires dismissal
 * on a touch outside its root layout or on the back key.
 */
package com.dravotix.android.mongo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.dravotix.android.mongo.R;

public class WindowUtils {

    /**
     * Holds the application context taken in showPopupWindow, used to obtain the WindowManager.
     */
    public static Context mContext;

    // 是否显示了悬浮窗口
    public static Boolean isShown = false;

    public static View mView;

    public static WindowManager mWindowManager;

    public static final String LOG_TAG = "WindowUtils";

    // 设置activity窗口透明度
    public static void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Alpha applies to the whole activity window: 1 is opaque and lower values fade it.
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    // 销毁弹出框
    public static void hidePopupWindow(final Activity context) {
        // The view is removed only while it is shown, so calls after the first do nothing.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    // 绑定布局
    public static View setUpView(final Context context, final Activity activity) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.pop_weather, null);
        final View popupWindowView = view.findViewById(R.id.popup_root_layout);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                popupWindowView.getGlobalVisibleRect(rect);
                // A touch outside the root layout's visible rectangle dismisses the overlay;
                // returning false lets the event continue to the view's own handling.
                if (!rect.contains(x, y)) {
                    hidePopupWindow(activity);// dismiss
                }
                return false;
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the overlay and consumes the key; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopupWindow(activity);// dismiss
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    // 显示弹出框
    public static void showPopupWindow(final Context context, final Activity activity) {
        if (isShown) {
            return;
        }
        // Set before adding, so a second call during setup returns early. It is reset below if
        // addView throws, so a later call can try again.
        isShown = true;

        mContext = context.getApplicationContext();
        mWindowManager = ((WindowManager) mContext.getSystemService
                (Context.WINDOW_SERVICE));
        mView = setUpView(context, activity);
        // 动画效果
        mView.setAnimation(AnimationUtils.loadAnimation(context, R.anim
                .pop_weather_anim_in));

        //获取LayoutParams对象.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // TYPE_SYSTEM_ALERT(系统提示)
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // FLAG_ALT_FOCUSABLE_IM(不与输入法交互)
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // PixelFormat.TRANSLUCENT(半透明)
        params.format = PixelFormat.TRANSLUCENT;
        // The window fills the screen so touches outside the inner root layout still reach the
        // outside-touch listener.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT 填充父窗口, WRAP_CONTENT 包裹视图内容
        params.gravity = Gravity.CENTER;

        //添加mView
        try {
            mWindowManager.addView(mView, params);
        } catch (RuntimeException e) {
            isShown = false;
            throw e;
        }
    }

}
