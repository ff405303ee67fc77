/*
 * Makes a list row that slides left to reveal a holder of action buttons behind caller-supplied
 * content. The owning list forwards touch events to onRequireTouchEvent, which drags the
 * horizontal scroll offset between 0 and mHolderWidth while the motion is mostly horizontal. On
 * release it snaps open or shut through the Scroller, which computeScroll steps frame by frame.
 * The slide listener hears about the start at press and the open or closed result at release. The
 * static isDelete flag is shared by every instance and makes the next shrink that finds an open
 * row jump closed instead of animating.
 */
package com.dravotix.android.mongo.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

public class SlideItemView extends LinearLayout {

	/** 坐标系正切值的2倍 */
	private static final int TAN = 2;
	
	/**
	 * Pixel tolerance: the vertical drift allowed before a horizontal drag may start, and the
	 * largest scroll a gesture may reach before it is reported as consumed.
	 */
	private static final int POINT_WIDTH = 10;

	/**
	 * Holder width in dip, turned into pixels in initView; when the setting button is hidden, the
	 * holder is 85 dip narrower.
	 */
	private static final int HOLDER_WIDTH = 170;

	private Context mContext;
	private LinearLayout mViewContent;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;

	private int mHolderWidth = HOLDER_WIDTH;
	private int mLastX = 0;
	private int mLastY = 0;

	/**
	 * Set by isDelete() and cleared by the first shrink that finds a row scrolled open, so only
	 * one row consumes it.
	 */
	private static boolean isDelete = false;

	/**
	 * Scroll offset when the finger went down; the release branch uses it to tell an already-open
	 * row from a closed one.
	 */
	private int downScrollX;
	/**
	 * Largest scroll offset seen since the last ACTION_DOWN; it decides the return value of
	 * onRequireTouchEvent.
	 */
	private int maxScrollXThisTime;

	/**
	 * Becomes true once a horizontal drag has begun in this gesture and is reset at release; after
	 * that, vertical drift no longer blocks the drag.
	 */
	private boolean isScrolling;
	
	
	private int scrollY;
	/**
	 * Holds the touch y at ACTION_DOWN, not a scroll offset.
	 */
	private int downScrollY;

	/**
	 * Inflation from XML skips initSetting, so the holder keeps its layout size and mHolderWidth
	 * stays at the full 170 dip.
	 */
	public SlideItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SlideItemView(Context context, boolean setting) {
		super(context);
		initView();
		initSetting(setting);

	}

	/** 引用其他类调用，设置标记删除 */
	public static void isDelete() {
		isDelete = true;
	}

	private void initView() {
		mContext = getContext();
		mScroller = new Scroller(mContext);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(mContext, R.layout.slide_list_item_merge, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		// Converts dip to pixels; at a display density of 2, 170 dip becomes 340 px.
		mHolderWidth = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH, getResources()
						.getDisplayMetrics()));
	}

	private void initSetting(boolean setting) {
		View settingView = findViewById(R.id.rl_setting);
		View holderView = findViewById(R.id.holder);

		if (setting) {
			settingView.setVisibility(VISIBLE);
			mHolderWidth = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH, getResources()
							.getDisplayMetrics()));
		} else {
			settingView.setVisibility(GONE);
			// With the setting button gone, 85 dip is used, which is 170 px at density 2.
			mHolderWidth = Math.round(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, HOLDER_WIDTH - 85,
					getResources().getDisplayMetrics()));
		}

		// The holder width is set to mHolderWidth so that the revealed area equals the snap-open
		// target.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mHolderWidth, LayoutParams.WRAP_CONTENT);
		holderView.setLayoutParams(params);
	}

	public void setButtonText(CharSequence text) {
		((TextView) findViewById(R.id.tv_delete)).setText(text);
	}

	public void setContentView(View view) {
		mViewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * A row already at scroll 0 is left alone and does not consume the isDelete flag.
	 */
	public void shrink() {
		if (getScrollX() != 0) {
			if (isDelete) {
				scrollTo(0, 0);
				isDelete = false;
			} else {
				smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * The scroll offset is read once, before the action is handled, and both the move and release
	 * branches work from that value. Returns true once the gesture has reached a scroll beyond
	 * POINT_WIDTH pixels, so the caller can treat it as a slide rather than a tap.
	 */
	public boolean onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mViewContent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chat_list_item_bg_p));
			// Catching a row mid-animation stops it where it is, so the new drag starts from the
			// current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			if (mOnSlideListener != null) {
				mOnSlideListener
						.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}

			downScrollX = getScrollX();
			downScrollY = (int) event.getY();

			maxScrollXThisTime = downScrollX;

			break;

		case MotionEvent.ACTION_UP:

			isScrolling = false;

			mViewContent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.chat_list_item_bg_n));
			if (getScrollX() > maxScrollXThisTime) {
				maxScrollXThisTime = getScrollX();
			}

			int newScrollX = 0;
			// The row snaps open only if it was released past a quarter of the holder and was not
			// already open at press. With a 340 px holder, a release at 100 px (above 85) opens
			// the row, while a release at 80 px closes it.
			if (scrollX - mHolderWidth * 0.25 > 0.0 && downScrollX < mHolderWidth) {
				newScrollX = mHolderWidth;
			}
			smoothScrollTo(newScrollX, 0);

			if (mOnSlideListener != null) {
				mOnSlideListener
						.onSlide(this, newScrollX == 0 ? OnSlideListener.SLIDE_STATUS_OFF
								: OnSlideListener.SLIDE_STATUS_ON);
			}

			// A row that was fully open at press closes; the snap above already chose 0 for it.
			if (downScrollX >= mHolderWidth) {
				// 点击
				smoothScrollTo(0, 0);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// 记录本次滑动中的最大横向滚动距离

			if (getScrollX() > maxScrollXThisTime) {
				maxScrollXThisTime = getScrollX();
			}

			// The deltas are measured from the previous event, because mLastX and mLastY are
			// updated after every action; the first move is therefore measured from the press
			// point.
			int deltaX = x - mLastX;
			int deltaY = y - mLastY;

			/**
			 * 偏离x坐标轴一定正切值之后才显示横向拉动,注意这里TAN为int型，
			 * 不要写成1/TAN（会变成0）了
			 */
			if (Math.abs(deltaX) >= Math.abs(deltaY) * TAN) {

				// Moving the finger left gives a negative deltaX, which raises the scroll and
				// reveals the holder.
				int newScrollX2 = scrollX - deltaX;

				if (deltaX != 0) {
					if (isScrolling) {
						// Clamps the offset to the range 0 to mHolderWidth, so the row never
						// scrolls right of closed or past the holder.
						if (newScrollX2 < 0) {
							newScrollX2 = 0;
						} else if (newScrollX2 > mHolderWidth) {
							newScrollX2 = mHolderWidth;
						}
						scrollTo(newScrollX2, 0);
					} else if (y - downScrollY < POINT_WIDTH
							&& y - downScrollY > -POINT_WIDTH) {
						isScrolling = true;
						if (newScrollX2 < 0) {
							newScrollX2 = 0;
						} else if (newScrollX2 > mHolderWidth) {
							newScrollX2 = mHolderWidth;
						}
						scrollTo(newScrollX2, 0);
					}
				}
			}

			break;
		}

		mLastX = x;
		mLastY = y;

		// A row already open at press has maxScrollXThisTime equal to the holder width from the
		// start, so the whole gesture returns true.
		return maxScrollXThisTime > POINT_WIDTH ? true : false;
	}


	private void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The animation takes 3 ms per pixel, so closing from 340 px takes 1020 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called while the view is drawing; each frame applies the Scroller position and asks for
		// another frame until the animation finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * START_SCROLL is sent at press, and ON or OFF at release, according to the snap target.
	 */
	public interface OnSlideListener {
		/** 已收起 */
		public static final int SLIDE_STATUS_OFF = 0;
		/** 开始滑动 */
		public static final int SLIDE_STATUS_START_SCROLL = 1;
		/** 已展开 */
		public static final int SLIDE_STATUS_ON = 2;

		public void onSlide(View view, int status);
	}

	/**
	 * Click callbacks for the holder buttons; the position passed is the adapter position captured
	 * when the row was bound.
	 */
	public interface onSlideListViewListener {
		public void onDelete(View view, int position);

		public void onSetting(View view, int position);
	}
}
