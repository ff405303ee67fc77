/*
 * Adapts examination report items into expandable rows: each row holder asks this adapter, as its
 * Controller, whether its position is expanded, and reports toggles back through onExpand. Expand
 * state lives in a boolean array indexed by position. The array is rebuilt on every setDatas, so a
 * new list starts fully collapsed. Each toggle is also forwarded to the listener given at
 * construction.
 */
package com.dravotix.android.mongo.module.vehicle.examining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.vehicle.examining.ReportEntryHolder;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import java.util.List;

public class ReportItemAdapter extends HeaderRecyclerViewAdapter<CarExaminingReport.Item> implements ReportEntryHolder.Controller {

    /**
     * One flag per item position; null until the first setDatas.
     */
    public boolean[] isShowState;

    public ReportItemAdapter(Context context, ReportEntryHolder.OnExpandActionListener onExpandActionListener) {
        super(context);
        mOnExpandActionListener = onExpandActionListener;
    }

    public ReportEntryHolder.OnExpandActionListener mOnExpandActionListener;

    @Override
    public boolean isExpand(int position) {
        // Before any data is set, every row reads as collapsed.
        return isShowState != null ? isShowState[position] : false;
    }

    @Override
    public void onExpand(int position, boolean isShow) {
        if (isShowState != null) {
            isShowState[position] = isShow;
        }
        if (mOnExpandActionListener != null) {
            mOnExpandActionListener.onShow(position, isShow);
        }
    }

    @Override
    public void setDatas(List<CarExaminingReport.Item> data) {
        // Requires a non-null list; the fresh array drops all earlier expand flags and matches the
        // new list's size.
        isShowState = new boolean[data.size()];
        super.setDatas(data);
    }

    @Override
    public ReportEntryHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ReportEntryHolder(this, LayoutInflater.from(mContext).inflate(R.layout.item_car_examine_entry,  parent, false));
    }
}
