package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

import java.util.List;

/** The violations of the car shown: what, where, when, fine and points, and whether it can be paid here ("2"), is being paid ("1") or not. */
class PeccancyInfoAdapter extends BaseArrayAdapter<PeccancyItemInfo> {
	PeccancyInfoAdapter(Context context, List<PeccancyItemInfo> datas) {
		super(context, datas, R.layout.item_peccancy_info);
	}

	void setDatas(List<PeccancyItemInfo> datas) {
		this.mListData = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		PeccancyItemInfo item = mListData.get(position);
		((TextView) convertView.findViewById(R.id.item_reason)).setText(item.reason);
		((TextView) convertView.findViewById(R.id.item_place)).setText(item.date + " " + item.place);
		((TextView) convertView.findViewById(R.id.item_amount)).setText(
				mContext.getString(R.string.peccancy_item_amount).replace("*", item.amount).replace("#", item.points));
		int state;
		if ("2".equals(item.status)) {
			state = item.isSelected ? R.string.peccancy_state_selected : R.string.peccancy_state_payable;
		} else if ("1".equals(item.status)) {
			state = R.string.peccancy_state_paying;
		} else {
			state = R.string.peccancy_state_other;
		}
		((TextView) convertView.findViewById(R.id.item_state)).setText(state);
		return convertView;
	}
}
