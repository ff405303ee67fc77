/*
 * Base for layouts built around one RecyclerView, filled with a list of items. initView finds the
 * list by getRecyclerViewId and takes the adapter from the subclass's getAdapter. It then gives
 * the list a layout manager and routes the adapter's item clicks through this layout to the
 * inherited mListener. bind hands each new data list to that adapter, so initView must have run
 * before bind. Subclasses can change the layout resource, the list id or the layout manager by
 * overriding the matching getter.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Description:　mongo recyclerView用到的layout基类。
 * 　　只需要继承，即可得到一个集成了recyclerview的mongo layout。
 * 　　需实现的抽象方法：
 * 　　　１.填充adapter：getAdapter
 *
 * @see BaseRecyclerViewAdapter
 */
public abstract class MongoRecyclerViewLayout<T, Adapter extends BaseRecyclerViewAdapter<T>> extends MongoLayout<List<T>, MongoRecyclerViewLayout.Listener<T>> implements BaseRecyclerViewAdapter.OnItemClickListener<T> {
    public RecyclerView mRecyclerView;
    public Adapter mAdapter;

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
    public int getLayoutRes() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(getRecyclerViewId());
        // getAdapter is called once per initView, and the adapter it returns is the one that bind
        // later fills.
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * The default LinearLayoutManager lays items out in a vertical list; override this for grids
     * or other arrangements.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    public interface Listener<T> extends MongoLayout.Listener, BaseRecyclerViewAdapter.OnItemClickListener<T> {
    }

    public abstract Adapter getAdapter();

    @IdRes
    public int getRecyclerViewId() {
        return R.id.rv_common;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, T item, int position) {
        // Clicks are dropped when no listener is set.
        if (mListener != null) {
            mListener.onItemClick(recyclerView, view, item, position);
        }
    }

    @Override
    public void bind(List<T> data) {
        mAdapter.setDataList(data);
    }
}
