package com.dravotix.android.mongo.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows (SlideItemView) slide sideways to show their buttons: a gesture's touches go to the
 * row it starts on, and once that row reports a slide the list does not scroll or click with it.
 */
public class SlideListView extends ListView implements SlideItemView.OnSlideListener {
	private SlideItemView touchedRow;
	private SlideItemView openRow;

	public SlideListView(Context context) {
		super(context);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			touchedRow = row instanceof SlideItemView ? (SlideItemView) row : null;
		}
		if (touchedRow != null && touchedRow.onRequireTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** One row stays open: another row that starts to slide closes it. */
	@Override
	public void onSlide(View view, int status) {
		if (openRow != null && openRow != view) {
			openRow.shrink();
		}
		if (status == SLIDE_STATUS_ON) {
			openRow = (SlideItemView) view;
		} else if (status == SLIDE_STATUS_OFF && openRow == view) {
			openRow = null;
		}
	}
}
