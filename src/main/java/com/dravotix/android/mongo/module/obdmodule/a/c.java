package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.module.obdmodule.d.b_2;

import java.util.List;

/** Rows of CarDetectGprsHistoryActivity: when each diagnosis ran and how many faults it found. */
public class c extends BaseArrayAdapter<b_2> {
	public c(Context context) {
		super(context, null, R.layout.item_car_detect_history);
	}

	public List<b_2> getDataLists() {
		return mListData;
	}

	public void setDataLists(List<b_2> dataLists) {
		this.mListData = dataLists;
	}

	// no rows until the screen hands its list in
	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		b_2 item = mListData.get(position);
		((TextView) convertView.findViewById(R.id.car_detect_history_time)).setText(item.checkTime);
		((TextView) convertView.findViewById(R.id.car_detect_history_faults)).setText(
				mContext.getString(R.string.car_detect_fault_count, item.faultCount));
		return convertView;
	}
}
