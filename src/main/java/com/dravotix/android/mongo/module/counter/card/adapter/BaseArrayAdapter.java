/*
 * Base for list adapters that keep a data list, one item layout id and an inflater made from the
 * given context for subclasses to build rows with; the count and the items come straight from that
 * list.
 */
package com.dravotix.android.mongo.module.counter.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseArrayAdapter<T> extends BaseAdapter {

    public LayoutInflater mListContainer;
    public List<T> mListData;
    public int mItemViewResource;
    public Context mContext;

    public BaseArrayAdapter(Context context, List<T> mListData, int mItemViewResource) {
        this.mContext = context;
        this.mListContainer = LayoutInflater.from(context);
        this.mItemViewResource = mItemViewResource;
        this.mListData = mListData;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the attached views to redraw.
     */
    public void notifyDataChanger(List<T> list) {
        this.mListData = list;
        notifyDataSetChanged();
    }
}
