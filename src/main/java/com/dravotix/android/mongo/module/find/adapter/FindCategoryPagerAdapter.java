package com.dravotix.android.mongo.module.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.android.mongo.widget.viewpager.BaseViewPagerAdapter;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;

import java.util.List;

/**
 * The discover tab's category pages: each page is a four-column grid of up to eight categories
 * (FindCategoryAdapter); the layout groups the categories into pages. A tapped category goes to the
 * page listener with its page and its index in the page.
 */
public class FindCategoryPagerAdapter extends BaseViewPagerAdapter<List<FindCategoryInfo>> {
    private static final int COLUMNS = 4;

    public FindCategoryPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<List<FindCategoryInfo>> onCreateViewHolder(ViewGroup container) {
        RecyclerView grid = new RecyclerView(mContext);
        grid.setLayoutManager(new GridLayoutManager(mContext, COLUMNS));
        return new PageHolder(grid);
    }

    public class PageHolder extends BaseViewHolder<List<FindCategoryInfo>> {
        public final FindCategoryAdapter mAdapter = new FindCategoryAdapter(mContext);

        public PageHolder(RecyclerView grid) {
            super(grid);
            grid.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FindCategoryInfo>() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View v, FindCategoryInfo data, int position) {
                    if (mOnPagerItemClickListener != null) {
                        mOnPagerItemClickListener.onPageItemClick(v, mAdapter.getDataList(), position);
                    }
                }
            });
        }

        @Override
        public void onBind(List<FindCategoryInfo> data, int position) {
            mAdapter.setDataList(data);
        }
    }
}
