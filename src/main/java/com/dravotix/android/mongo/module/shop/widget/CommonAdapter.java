package com.dravotix.android.mongo.module.shop.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;

import java.util.List;

/**
 * The one-layout adapter with the store screens' holder, {@link RecyclerViewCommonViewHolder}, which convert binds.
 */
public abstract class CommonAdapter<T> extends CommonRecyclerViewAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public abstract void convert(RecyclerViewCommonViewHolder holder, T item);

    @Override
    public final void convert(CommonViewHolder holder, T item) {
        convert((RecyclerViewCommonViewHolder) holder, item);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewCommonViewHolder(mContext, LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }
}
