package com.dravotix.android.mongo.widget.stacklayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards, one over the other: the adapter's item at the current index is in front, the next ones behind
 * it. A horizontal swipe moves to the next card (to the left) or back to the one before (to the right). Each card is
 * handed to the page transformer with its position relative to the front card (0 front, 1 the one behind, -1 gone).
 */
public class StackLayout extends FrameLayout {

    private Adapter mAdapter;
    private PageTransformer mPageTransformer;
    private OnPageChangeListener mOnPageChangeListener;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private int mCurrentItem;
    private float mDownX;
    private final int mTouchSlop;

    public StackLayout(Context context) {
        this(context, null);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        adapter.mStackLayout = this;
        populate();
    }

    public void setPageTransformer(PageTransformer transformer) {
        mPageTransformer = transformer;
        transformPages();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int item) {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (item < 0 || item >= count || item == mCurrentItem) {
            return;
        }
        mCurrentItem = item;
        transformPages();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        removeAllViews();
        mHolders.clear();
        int count = mAdapter.getItemCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
        }
        // the first card is added last, so that it is drawn over the ones behind it
        for (int i = count - 1; i >= 0; i--) {
            addView(mHolders.get(i).itemView);
        }
        transformPages();
    }

    private void transformPages() {
        for (int i = 0; i < mHolders.size(); i++) {
            View page = mHolders.get(i).itemView;
            float position = i - mCurrentItem;
            if (mPageTransformer != null) {
                mPageTransformer.transformPage(page, position);
            } else {
                page.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop) {
                    setCurrentItem(mCurrentItem + (dx < 0 ? 1 : -1));
                }
                return true;
            default:
                return true;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        StackLayout mStackLayout;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            if (mStackLayout != null) {
                mStackLayout.populate();
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class PageTransformer {
        public abstract void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
