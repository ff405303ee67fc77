/*
 * Top-level adapter for the inspection report, showing exactly two group rows, safe items then
 * unsafe items. It keeps each group's expanded flag for ReportDirEntryHolder.
 */
package com.dravotix.android.mongo.module.vehicle.examining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import java.util.Arrays;
import java.util.List;

public class ReportItemDirAdapter extends HeaderRecyclerViewAdapter<List<CarExaminingReport.Item>> implements ReportDirEntryHolder.Controller {
    private boolean[] isShowState;
    private ReportDirEntryHolder.OnExpandActionListener mOnExpandActionListener;

    public ReportItemDirAdapter(Context context, ReportDirEntryHolder.OnExpandActionListener listener) {
        super(context);
        mOnExpandActionListener = listener;
    }

    @Override
    public boolean isExpand(int pos) {
        // Returns false before data is set; valid positions are 0 and 1.
        return isShowState != null ? isShowState[pos] : false;
    }

    @Override
    public void onExpand(int pos, boolean isExpand) {
        // Stores the state, then forwards it to the listener if one is set.
        if(isShowState != null) isShowState[pos] = isExpand;
        if(mOnExpandActionListener != null)
            mOnExpandActionListener.onShow(pos, isExpand);
    }

    @Override
    public ReportDirEntryHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ReportDirEntryHolder(this,
                LayoutInflater.from(mContext).inflate(R.layout.item_car_examine_dir_entry, parent, false));
    }

    /**
     * Wraps the two lists into a two-element list: index 0 is the normal group and index 1 the
     * abnormal group, matching the labels onBind chooses. Every call resets both expanded flags to
     * false.
     */
    public void setDatas(List<CarExaminingReport.Item> items, List<CarExaminingReport.Item> itemsUnsafe) {
        isShowState = new boolean[2];
        setDatas(Arrays.asList(items, itemsUnsafe));
    }
}
