package com.dravotix.android.mongo.controller.grape.base;

import android.content.Context;

import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;

import java.util.List;

/**
 * Base of the maintenance-booking ("grape") list adapters: the rows are the items of a list, each drawn from
 * one row layout (mItemViewResource) that the subclass inflates with mListContainer in its getView.
 */
public abstract class GicBaseArrayAdapter<T> extends BaseArrayAdapter<T> {

    public GicBaseArrayAdapter(Context context, List<T> data, int resource) {
        super(context, data, resource);
    }

    // 列表数据 may be null (a coupon reply without its list): no rows then
    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }
}
