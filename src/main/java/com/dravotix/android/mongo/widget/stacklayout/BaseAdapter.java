/*
 * Keeps a list of items for a StackLayout and hands each non-null item, with its position, to the
 * subclass view holder's onBind. Holders get their annotated views bound by ButterKnife when
 * constructed.
 */
package com.dravotix.android.mongo.widget.stacklayout;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.dravotix.android.util.CXLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装了基本方法
 *
 */
public abstract class BaseAdapter<T> extends StackLayout.Adapter<BaseAdapter.BaseViewHolder> {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public List<T> mDataList;

    public BaseAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        // Guards against the public field being set to null, reporting an empty stack.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(List<T> data) {
        if (data != null) {
            // Stores the caller's list itself. A null argument keeps the old list and only logs.
            mDataList = data;
            this.notifyDataSetChanged();
        } else {
            CXLogUtil.e(TAG, "mDataList is null");
        }
    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseViewHolder holder, int position) {
        // The position must be below getItemCount, or List.get throws.
        T t = getDataList().get(position);
        if (t != null) {
            holder.onBind(t, position);
        } else {
            CXLogUtil.e(TAG, String.format("mDataList.get(%d) is null", position));
        }
    }

    public static abstract class BaseViewHolder<T> extends StackLayout.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binds the subclass's annotated view fields before any onBind call uses them.
            ButterKnife.bind(this, itemView);
        }

        public abstract void onBind(T T, int position);
    }
}
