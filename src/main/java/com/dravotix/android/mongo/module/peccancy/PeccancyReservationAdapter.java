package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

import java.util.List;

/** The violations to pay on the reservation screen, each with its coupon button (tag: the row). */
class PeccancyReservationAdapter extends BaseArrayAdapter<PeccancyItemInfo> {
	private View.OnClickListener btnOnClickListener;

	PeccancyReservationAdapter(Context context, List<PeccancyItemInfo> datas) {
		super(context, datas, R.layout.item_peccancy_reservation);
	}

	void setBtnOnClickListener(View.OnClickListener listener) {
		btnOnClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		PeccancyItemInfo item = mListData.get(position);
		((TextView) convertView.findViewById(R.id.item_reason)).setText(item.date + " " + item.reason);
		((TextView) convertView.findViewById(R.id.item_amount)).setText(
				mContext.getString(R.string.peccancy_item_charge).replace("*", item.amount).replace("#", item.serviceCharge));
		TextView coupon = (TextView) convertView.findViewById(R.id.item_btn);
		coupon.setText(TextUtils.isEmpty(item.printValue) ? mContext.getString(R.string.peccancy_use_coupon) : "-\uffe5" + item.couponReallyAmount);
		coupon.setTag(position);
		coupon.setOnClickListener(btnOnClickListener);
		return convertView;
	}
}
