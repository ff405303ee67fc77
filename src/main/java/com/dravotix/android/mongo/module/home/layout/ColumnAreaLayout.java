/*
 * Lists the home page's columns in a recycler view, supplying the layout resource, the recycler
 * view's id and the adapter to the base layout, which does the rest.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.adapter.ColumnAreaAdapter;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;

public class ColumnAreaLayout extends MongoRecyclerViewLayout<HomeColumn, ColumnAreaAdapter> {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_columnarea;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv_column_list;
    }

    @Override
    public ColumnAreaAdapter getAdapter() {
        // A new adapter is built on each call, so the base class needs to call this only once for
        // the adapter to stay shared.
        return new ColumnAreaAdapter(mContext);
    }

    public ColumnAreaLayout(Context context) {
        super(context);
    }

    public ColumnAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
