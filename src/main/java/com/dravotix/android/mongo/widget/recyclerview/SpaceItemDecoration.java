/*
 * Adds a gap of space pixels to the right of and below each item, except items in the last column
 * or the last row. This separates items without an outer margin on those sides. The span count
 * comes from a Grid or StaggeredGrid layout manager, else 1. Column and row are taken as position
 * % spanCount and position / spanCount.
 */
package com.dravotix.android.mongo.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * @Description: 为 RecyclerView 的每个 item 之间添加均等的间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            return gridLayoutManager.getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            return staggeredGridLayoutManager.getSpanCount();
        }

        return 1;
    }

    private boolean isLastCol(int position, int firstColRawNum, int spanCount) {
        return (position % spanCount) == (spanCount - 1);
    }

    private boolean isLastRaw(int position, int firstColRawNum, int spanCount) {
        return (position / spanCount) == (firstColRawNum - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        // Number of rows, rounded up: 7 items on 3 spans give 6 / 3 + 1 = 3. Position 6 then sits
        // on row 2, the last row, so its bottom is 0; being in column 0, it keeps its right gap.
        // Position 2 is in column 2, the last column, so its right is 0.
        int firstColRawNum = (count - 1) / spanCount + 1;

        int right = isLastCol(position, firstColRawNum, spanCount) ? 0 : space;
        int bottom = isLastRaw(position, firstColRawNum, spanCount) ? 0 : space;

        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
