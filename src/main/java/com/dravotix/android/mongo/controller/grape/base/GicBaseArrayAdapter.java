package com.dravotix.android.mongo.controller.grape.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the maintenance-booking ("grape") list adapters: the rows are the items of a list, each drawn from
 * one row layout (mItemViewResource) that the subclass inflates with mListContainer in its getView.
 */
public abstract class GicBaseArrayAdapter<T> extends BaseAdapter {
    protected Context mContext;
    // 列表数据
    protected List<T> mListData;
    protected LayoutInflater mListContainer;
    // 行布局
    protected int mItemViewResource;

    public GicBaseArrayAdapter(Context context, List<T> data, int resource) {
        mContext = context;
        mListData = data;
        mListContainer = LayoutInflater.from(context);
        mItemViewResource = resource;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
