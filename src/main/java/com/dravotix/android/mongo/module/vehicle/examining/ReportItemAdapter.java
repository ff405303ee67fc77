/*
 * Nested adapter that lists single report items, keeps one expanded flag per item, and forwards
 * every expand change to the listener given by its parent row.
 */
package com.dravotix.android.mongo.module.vehicle.examining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import java.util.List;

public class ReportItemAdapter extends HeaderRecyclerViewAdapter<CarExaminingReport.Item> implements ReportEntryHolder.Controller {
    private boolean[] isShowState;
    private ReportEntryHolder.OnExpandActionListener mOnExpandActionListener;

    public ReportItemAdapter(Context context, ReportEntryHolder.OnExpandActionListener listener) {
        super(context);
        mOnExpandActionListener = listener;
    }

    @Override
    public boolean isExpand(int pos) {
        // Returns false before any data is set. After that, pos must be below the size of the last
        // list passed to setDatas.
        return isShowState != null ? isShowState[pos] : false;
    }

    @Override
    public void onExpand(int pos, boolean isExpand) {
        // Records the state, then notifies; the parent row responds by reporting itself to its own
        // controller.
        if(isShowState != null) isShowState[pos] = isExpand;
        if(mOnExpandActionListener != null)
            mOnExpandActionListener.onShow(pos, isExpand);
    }

    @Override
    public ReportEntryHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ReportEntryHolder(this,
                LayoutInflater.from(mContext).inflate(R.layout.item_car_examine_entry, parent, false));
    }

    @Override
    public void setDatas(List<CarExaminingReport.Item> datas) {
        // Allocated before the superclass call, so all items start collapsed whenever the data is
        // replaced.
        isShowState = new boolean[datas.size()];
        super.setDatas(datas);
    }
}
