/*
 * Adapter that puts an optional single header before a list of items. When mHeadViewHolder is set,
 * adapter position 0 is the header and every later position maps to data index position - 1.
 * onCreateViewHolder returns that one header instance for the header type and otherwise asks the
 * subclass's getViewHolder. onBindViewHolder skips the header and passes each item with its list
 * index to the holder's onBind.
 */
package com.dravotix.android.mongo.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * header显示类
 */

public abstract class HeaderRecyclerViewAdapter<T>
        extends RecyclerView.Adapter<HeaderRecyclerViewAdapter.ViewHolder> {
    public static final int TYPE_HEADER = 0; // 头部类型
    public static final int TYPE_NORMAL = 1; // 普通类型

    public Context mContext;

    public List<T> mDatas = new ArrayList<>();
    public HeadViewHolder mHeadViewHolder;

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(T data, int position);
    }

    public static abstract class HeadViewHolder<T> extends ViewHolder<T> {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HeaderRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeadViewHolder == null) { // 判断是否有头部
            return TYPE_NORMAL;
        }

        if (position == 0) { // 判断是否是头部
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // The header adds one to the count; mDatas must be non-null, since its size is read here.
        return mHeadViewHolder == null ? mDatas.size() : mDatas.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return getRealPosition(holder.getLayoutPosition());
    }

    public int getRealPosition(int position) {
        // With a header, adapter position 3 is data index 2, and position 0 maps to -1.
        return mHeadViewHolder != null ? position - 1 : position;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Keeps the given list object itself, then redraws every row.
     */
    public void setDatas(List<T> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Changes the count and view types reported, but triggers no notify itself.
     */
    public void setHeadViewHolder(HeadViewHolder holder) {
        mHeadViewHolder = holder;
    }

    public HeadViewHolder getHeadViewHolder() {
        return mHeadViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        }

        position = getRealPosition(position);

        T data = mDatas.get(position);
        holder.onBind(data, position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeadViewHolder != null && viewType == TYPE_HEADER) {
            return mHeadViewHolder;
        } else {
            return getViewHolder(parent, viewType);
        }
    }

    public abstract ViewHolder<T> getViewHolder(ViewGroup parent, int viewType);

}
