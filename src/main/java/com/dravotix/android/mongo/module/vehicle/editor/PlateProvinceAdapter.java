package com.dravotix.android.mongo.module.vehicle.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of plate province characters (or letters) to pick from.
 */
public class PlateProvinceAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> mDatas = new ArrayList<>();

    public PlateProvinceAdapter(Context context) {
        mContext = context;
    }

    public void setmDatas(List<String> datas) {
        mDatas = datas == null ? new ArrayList<String>() : datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) (40 * mContext.getResources().getDisplayMetrics().density));
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(getItem(position));
        return view;
    }
}
