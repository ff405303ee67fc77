/*
 * Base layout that shows a list in a RecyclerView. initView finds the view by getRecyclerViewId,
 * installs the subclass's adapter from getAdapter with the layout manager, and registers itself as
 * the adapter's click listener. bind then hands each new list to that adapter, and item clicks are
 * relayed to the layout's Listener, so one listener receives both the MongoLayout callbacks and
 * item clicks.
 */
package com.dravotix.android.mongo.module.vehicle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public abstract class MongoRecyclerViewLayout<T, Adapter extends BaseRecyclerViewAdapter<T>> extends MongoLayout<List<T>, MongoRecyclerViewLayout.Listener<T>> implements BaseRecyclerViewAdapter.OnItemClickListener<T> {

    public Adapter mAdapter;
    public RecyclerView mRecyclerView;

    public MongoRecyclerViewLayout(Context context) {
        super(context);
    }

    public MongoRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MongoRecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(List<T> data) {
        // Relies on initView having run, since mAdapter is only assigned there.
        mAdapter.setDataList(data);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(getRecyclerViewId());
        // getAdapter is called once here, and the same instance is kept in mAdapter for later
        // binds.
        mRecyclerView.setAdapter(mAdapter = getAdapter());
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter.setOnItemClickListener(this);
    }

    public abstract Adapter getAdapter();

    @Override
    public int getLayoutRes() {
        return R.layout.layout_common_recyclerview;
    }

    @IdRes
    public int getRecyclerViewId() {
        return R.id.rv_common;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, T data, int position) {
        // Clicks are dropped when no listener has been set.
        if (mListener != null) {
            mListener.onItemClick(parent, view, data, position);
        }
    }

    public interface Listener<T> extends MongoLayout.Listener, BaseRecyclerViewAdapter.OnItemClickListener<T> {

    }
}
