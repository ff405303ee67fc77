package com.dravotix.android.mongo.module.vehicle.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of plate province characters (or letters) to pick from.
 */
public class PlateProvinceAdapter extends BaseArrayAdapter<String> {

    public PlateProvinceAdapter(Context context) {
        super(context, new ArrayList<String>(), 0);
    }

    public void setmDatas(List<String> datas) {
        mListData = datas == null ? new ArrayList<String>() : datas;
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
