package com.dravotix.android.mongo.module.shop.widget;

import android.content.Context;
import android.view.View;

import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;

/** The common holder plus the click and text colour setters by view id that the store screens call. */
public class RecyclerViewCommonViewHolder extends CommonRecyclerViewAdapter.CommonViewHolder {

    public RecyclerViewCommonViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public RecyclerViewCommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewCommonViewHolder setTextColor(int viewId, int colorRes) {
        setTextColorRes(viewId, colorRes);
        return this;
    }
}
