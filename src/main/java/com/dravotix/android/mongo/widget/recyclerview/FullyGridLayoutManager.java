/*
 * A GridLayoutManager that measures itself to fit all of its items. onMeasure builds and measures
 * a view for every adapter position. It sums one item per line along the scroll axis and the items
 * of the first line across it, adds padding, and lets an EXACTLY spec override either side. The
 * result goes into mWidth and mHeight, which the getWidth and getHeight overrides return instead
 * of the RecyclerView's size.
 */
package com.dravotix.android.mongo.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dravotix.android.util.CXLogUtil;

public class FullyGridLayoutManager extends GridLayoutManager {
    public static final String TAG = "FullyGridLayoutManager";

    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * Holds the dimension of the item measured last in onMeasure; each loop step replaces it.
     */
    public ItemDimension mItemDimension = new ItemDimension();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Binds a view for the position through the recycler, measures it with no space already used,
     * reads its size including decorations, and returns it to the pool. A position past
     * getItemCount, or any exception, yields 0 by 0, so that item adds nothing to the totals.
     */
    private ItemDimension getItemDimension(RecyclerView.Recycler recycler, int position) {
        ItemDimension dimension = new ItemDimension();
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    measureChild(view, 0, 0);

                    dimension.width = getDecoratedMeasuredWidth(view);
                    dimension.height = getDecoratedMeasuredHeight(view);

                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;

        int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightSpec);

        int itemCount = getItemCount();
        int spanCount = getSpanCount();
        // Vertical example with spanCount 3 and 7 items: i % 3 == 0 holds for 0, 3 and 6, so those
        // three heights stack into the total height. i / 3 == 0 holds for 0, 1 and 2, so their
        // widths make up the row width. Horizontal orientation swaps the two roles.
        for (int i = 0; i < itemCount; i++) {
            mItemDimension = getItemDimension(recycler, i);

            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width = width + mItemDimension.width;
                }
                if (i / spanCount == 0) {
                    height = height + mItemDimension.height;
                }
            } else {
                if (i % spanCount == 0) {
                    height = height + mItemDimension.height;
                }
                if (i / spanCount == 0) {
                    width = width + mItemDimension.width;
                }
            }
        }

        width = width + getPaddingLeft() + getPaddingRight();
        height = height + getPaddingTop() + getPaddingBottom();

        // Only EXACTLY replaces the sum; under AT_MOST or UNSPECIFIED the computed size is kept,
        // even above the spec size.
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        }

        if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        }

        CXLogUtil.d(TAG, String.format("onMeasure(): width = %d, height = %d", width, height));

        setHeight(height);
        setWidth(width);
        setMeasuredDimension(width, height);
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    private class ItemDimension {
        public int width;
        public int height;

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
