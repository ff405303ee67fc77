/*
 * Wraps another BaseViewPagerAdapter to make a looping pager. With two or more items it reports
 * two extra pages: one before the first, showing the last item, and one after the last, showing
 * the first item. Data, click listener, holder creation and page destruction all go to the wrapped
 * adapter. This class only does the counting and the mapping between page positions and data
 * positions. getDataList is overridden so callers see the wrapped list rather than this adapter's
 * own empty one.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 循环滚动的适配器：数据不少于2条时，在首尾各多加一页
 */
public class CirclePagerAdapter<T> extends BaseViewPagerAdapter<T> {
    public BaseViewPagerAdapter<T> mPagerAdapter;

    public CirclePagerAdapter(Context context, BaseViewPagerAdapter<T> pagerAdapter) {
        super(context);
        mPagerAdapter = pagerAdapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPagerAdapter.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        int count = mPagerAdapter.getCount();
        // With 3 items the pager gets 5 pages. With 0 or 1 items no extra pages are added.
        return count < 2 ? count : count + 2;
    }

    @Override
    public List<T> getDataList() {
        return mPagerAdapter.getDataList();
    }

    /**
     * Maps a page to a data index. With 3 items (size 5): page 0 gives 2 (the last item), pages 1
     * to 3 give 0 to 2, and page 4 gives 0. Positions outside 0..size-1 give -1.
     */
    public int getDataPos(int position) {
        if (mPagerAdapter.getCount() < 2) {
            return position;
        } else {
            int size = getCount();
            if (position > 0 && position < size - 1) {
                return position - 1;
            } else if (position == 0) {
                return size - 3;
            } else if (position == size - 1) {
                return 0;
            }
            return -1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return mPagerAdapter.getItemPosition(object);
    }

    /**
     * Inverse mapping for real items. Data index 0 maps to page 1, the first non-padding page.
     */
    public int getPagePos(int position) {
        return mPagerAdapter.getCount() < 2 ? position : position + 1;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mPagerAdapter.isViewFromObject(view, object);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        // The wrapped adapter binds with the data index, so its click callback reports data
        // positions, not page positions.
        mPagerAdapter.onBindViewHolder(holder, getDataPos(position));
    }


    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup container) {
        return mPagerAdapter.onCreateViewHolder(container);
    }

    @Override
    public void setDataList(List<T> dataList) {
        mPagerAdapter.setDataList(dataList);
        // The pager observes this wrapper, not the wrapped adapter, so this adapter must notify as
        // well.
        notifyDataSetChanged();
    }

    @Override
    public void setOnPagerItemClickListener(OnPagerItemClickListener<T> onPagerItemClickListener) {
        mPagerAdapter.setOnPagerItemClickListener(onPagerItemClickListener);
    }
}
