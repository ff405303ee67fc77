package com.dravotix.android.mongo.widget.peccancy;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that folds away: dragging up folds it (status 2),
 * dragging down while the content below gives up the touch (OnGiveUpTouchEventListener) unfolds it (status 1).
 */
public class StickyLayout extends LinearLayout {
	public static final int STATUS_EXPANDED = 1;
	public static final int STATUS_COLLAPSED = 2;

	/** 1 header shown, 2 header folded. */
	public int mStatus = STATUS_EXPANDED;
	/** The header's height as laid out first. */
	public int mOriginalHeaderHeight;

	private OnGiveUpTouchEventListener giveUpTouchEventListener;
	private final int touchSlop;
	private float lastY;

	/** Whether the content under the header is at its top and lets the layout take the touch. */
	public interface OnGiveUpTouchEventListener {
		boolean giveUpTouchEvent(MotionEvent event);
	}

	public StickyLayout(Context context) {
		this(context, null);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		giveUpTouchEventListener = listener;
	}

	private View header() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mOriginalHeaderHeight == 0 && header() != null) {
			mOriginalHeaderHeight = header().getMeasuredHeight();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - lastY;
			if (mStatus == STATUS_EXPANDED && dy <= -touchSlop) {
				return true;
			}
			return mStatus == STATUS_COLLAPSED && dy >= touchSlop && giveUpTouchEventListener != null
					&& giveUpTouchEventListener.giveUpTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - lastY;
			if (mStatus == STATUS_EXPANDED && dy < 0) {
				smoothSetHeaderHeight(mOriginalHeaderHeight, 0, 300);
				mStatus = STATUS_COLLAPSED;
			} else if (mStatus == STATUS_COLLAPSED && dy > 0) {
				smoothSetHeaderHeight(0, mOriginalHeaderHeight, 300);
				mStatus = STATUS_EXPANDED;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Animates the header's height from one value to another over duration ms. */
	public void smoothSetHeaderHeight(int from, int to, long duration) {
		final View header = header();
		if (header == null) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				header.getLayoutParams().height = (Integer) animation.getAnimatedValue();
				header.requestLayout();
			}
		});
		animator.start();
	}
}
