package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.d.b_2;

import java.util.List;

/** Rows of CarDetectGprsHistoryActivity: when each diagnosis ran and how many faults it found. */
public class c extends BaseAdapter {
	private final Context context;
	private List<b_2> dataLists;

	public c(Context context) {
		this.context = context;
	}

	public List<b_2> getDataLists() {
		return dataLists;
	}

	public void setDataLists(List<b_2> dataLists) {
		this.dataLists = dataLists;
	}

	@Override
	public int getCount() {
		return dataLists == null ? 0 : dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_car_detect_history, parent, false);
		}
		b_2 item = dataLists.get(position);
		((TextView) convertView.findViewById(R.id.car_detect_history_time)).setText(item.checkTime);
		((TextView) convertView.findViewById(R.id.car_detect_history_faults)).setText(
				context.getString(R.string.car_detect_fault_count, item.faultCount));
		return convertView;
	}
}
