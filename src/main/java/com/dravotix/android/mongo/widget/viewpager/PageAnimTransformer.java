/*
 * A PageTransformer that hands page animation to per-page TransAdapter objects. Each call clamps
 * the position and computes a progress of 1 at the centre, falling to 0 one page away. It then
 * looks for the TransViewHolder whose itemView is the page and calls both TransAdapter overloads
 * with that progress.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class PageAnimTransformer implements ViewPager.PageTransformer {
    public List<TransViewHolder> mTransViewHolderList;

    public PageAnimTransformer(List<TransViewHolder> transViewHolderList) {
        mTransViewHolderList = transViewHolderList;
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only the one it needs. pre_page
     * is true when the page lies on the negative (left) side.
     */
    public abstract static class TransAdapter {
        public void transformPage(View page, float center_x) {

        }

        public void transformPage(View page, float center_x, boolean
                pre_page) {

        }
    }


    @Override
    public final void transformPage(View view, float position) {
        position = position < -1.0F ? -1.0F : position;
        position = position > 1.0F ? 1.0F : position;
        // Example: position -0.25 gives progress 0.75 with pre_page true. Position 0.25 gives 0.75
        // with pre_page false.
        float moveProgress = position < 0 ? 1 + position : 1 - position;

        if (mTransViewHolderList != null) {
            // Every holder is scanned on each call. A page with no matching holder, or whose
            // holder has no adapter, is left unchanged.
            for (TransViewHolder viewHolder : mTransViewHolderList) {
                if (viewHolder.itemView == view) {
                    if (viewHolder.getTransAdapter() != null) {
                        viewHolder.getTransAdapter().transformPage(view, moveProgress);
                        viewHolder.getTransAdapter().transformPage(view, moveProgress, position < 0);
                    }
                }
            }
        }


        if (android.os.Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
