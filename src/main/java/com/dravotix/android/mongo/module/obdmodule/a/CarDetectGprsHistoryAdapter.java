package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.module.obdmodule.d.DetectHistoryModel;

import java.util.List;

/** Rows of CarDetectGprsHistoryActivity: when each diagnosis ran and how many faults it found. */
public class CarDetectGprsHistoryAdapter extends BaseArrayAdapter<DetectHistoryModel> {
	public CarDetectGprsHistoryAdapter(Context context) {
		super(context, null, R.layout.item_car_detect_history);
	}

	public List<DetectHistoryModel> getDataLists() {
		return mListData;
	}

	public void setDataLists(List<DetectHistoryModel> dataLists) {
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
		DetectHistoryModel item = mListData.get(position);
		((TextView) convertView.findViewById(R.id.car_detect_history_time)).setText(item.checkTime);
		((TextView) convertView.findViewById(R.id.car_detect_history_faults)).setText(
				mContext.getString(R.string.car_detect_fault_count, item.faultCount));
		return convertView;
	}
}
