/*
 * TextView for the booked service list that sets its own layout height from whether its text
 * wrapped.
 */
package com.dravotix.android.mongo.module.grape.book;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

public class BookTextView extends TextView {

	public BookTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is written to the layout params after measuring. More than one line gets the
		// double-line height and 5px extra spacing; one line gets the single-line height and no
		// extra spacing. The view needs layout params, such as those from XML inflation.
		if (getLineCount() > 1) {
			getLayoutParams().height = (int) getResources().getDimension(R.dimen.grape_common_double_line_height);
			setLineSpacing(5, 1.0f);
		} else {
			getLayoutParams().height = (int) getResources().getDimension(R.dimen.grape_common_line_with_icon_height);
			setLineSpacing(0, 1.0f);
		}
		invalidate();
	}
}
