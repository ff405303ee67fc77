package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

import java.util.List;

/** The violations to pay on the reservation screen, each with its coupon button (tag: the row). */
class ae extends BaseAdapter {
	private final Context context;
	private final List<PeccancyItemInfo> datas;
	private View.OnClickListener btnOnClickListener;

	ae(Context context, List<PeccancyItemInfo> datas) {
		this.context = context;
		this.datas = datas;
	}

	void setBtnOnClickListener(View.OnClickListener listener) {
		btnOnClickListener = listener;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_peccancy_reservation, parent, false);
		}
		PeccancyItemInfo item = datas.get(position);
		((TextView) convertView.findViewById(R.id.item_reason)).setText(item.date + " " + item.reason);
		((TextView) convertView.findViewById(R.id.item_amount)).setText(
				context.getString(R.string.peccancy_item_charge).replace("*", item.amount).replace("#", item.serviceCharge));
		TextView coupon = (TextView) convertView.findViewById(R.id.item_btn);
		coupon.setText(TextUtils.isEmpty(item.printValue) ? context.getString(R.string.peccancy_use_coupon) : "-\uffe5" + item.couponReallyAmount);
		coupon.setTag(position);
		coupon.setOnClickListener(btnOnClickListener);
		return convertView;
	}
}
