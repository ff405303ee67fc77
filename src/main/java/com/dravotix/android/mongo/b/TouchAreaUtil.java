package com.dravotix.android.mongo.b;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/** View helpers of the old screens. */
public class TouchAreaUtil {

	/** Widens a small view's touch area by the given pixels (negative top and left reach out), through its parent. */
	public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
		final View parent = (View) view.getParent();
		parent.post(new Runnable() {
			@Override
			public void run() {
				Rect bounds = new Rect();
				view.getHitRect(bounds);
				bounds.top += top;
				bounds.bottom += bottom;
				bounds.left += left;
				bounds.right += right;
				parent.setTouchDelegate(new TouchDelegate(bounds, view));
			}
		});
	}
}
