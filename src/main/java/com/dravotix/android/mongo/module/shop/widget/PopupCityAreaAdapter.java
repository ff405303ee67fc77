package com.dravotix.android.mongo.module.shop.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the district popup: one district name a row, the selected one highlighted; a tap
 * reports the row index.
 */
public class PopupCityAreaAdapter extends BaseArrayAdapter<CityDistrict> {

    public interface onItemClickListener {
        void onItemClick(int index);
    }

    private onItemClickListener listener;

    public PopupCityAreaAdapter(Context context) {
        super(context, new ArrayList<CityDistrict>(), 0);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void setAreaList(List<CityDistrict> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundColor(0xFFFFFFFF);
        CityDistrict district = getItem(position);
        tv.setText(district.districtName);
        tv.setTextColor(district.selected ? 0xFF3080E8 : 0xFF222222);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return tv;
    }
}
