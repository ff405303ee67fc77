/*
 * A PopupWindow whose only added behaviour is in the four-argument showAsDropDown: on API 24 and
 * above it sizes the window to reach from the anchor's bottom edge down to the screen bottom, then
 * hands off to the platform. All constructors pass straight through to PopupWindow.
 */
package com.dravotix.android.mongo.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.dravotix.android.util.CXSystemUtil;

public class FixedPopupWindow extends PopupWindow {
    public FixedPopupWindow(Context context) {
        super(context);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public FixedPopupWindow(View contentView) {
        super(contentView);
    }

    public FixedPopupWindow() {
        super();
    }

    public FixedPopupWindow(int width, int height) {
        super(width, height);
    }

    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public FixedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * 重点在于需要重新计算 PopupWindow 窗口高度。
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The height is recomputed on every call and replaces any earlier setHeight; below API 24
        // the caller's height stands. Example: heightPixels 1920, rect.bottom 400, a
        // CXSystemUtil.getNavigationBarHeight value of 120 and yoff 20 give 1920 - 400 + 120 - 20
        // = 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom + CXSystemUtil.getNavigationBarHeight(anchor.getContext());
            setHeight(h - yoff);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
