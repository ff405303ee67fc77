/*
 * Shows hot recommendations in a recycler list. The base recycler layout inflates the layout from
 * getLayoutRes, finds the list by getRecyclerViewId and attaches the adapter that getAdapter
 * builds. This class only supplies those three pieces and adds no behaviour of its own.
 */
package com.dravotix.android.mongo.module.find.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.find.adapter.FindHotAdapter;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.cxj.repository.remote.model.response.find.FindHotRecommendInfo;

public class FindHotLayout extends MongoRecyclerViewLayout<FindHotRecommendInfo, FindHotAdapter> {
    public FindHotLayout(Context context) {
        super(context);
    }

    public FindHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRecyclerViewId() {
        // This id must name a RecyclerView inside the layout that getLayoutRes returns.
        return R.id.rv_hot_recommend;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_find_hot_recommend;
    }

    @Override
    public FindHotAdapter getAdapter() {
        return new FindHotAdapter(mContext);
    }
}
