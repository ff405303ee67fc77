package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;

import java.util.List;

/**
 * The violation-fine orders: plate, date, amount and the number of violations; an order's pay
 * button hands it to the listener.
 */
public class PeccancyListAdapter extends BaseAdapter {

	public interface OnPayBtnClickListener {
		void payClick(PeccancyListOrder order);
	}

	private final Context context;
	private final List<PeccancyListOrder> list;
	private OnPayBtnClickListener payClickListener;

	public PeccancyListAdapter(Context context, List<PeccancyListOrder> list, OnPayBtnClickListener listener) {
		this.context = context;
		this.list = list;
		this.payClickListener = listener;
	}

	public void setPayClickListener(OnPayBtnClickListener listener) {
		this.payClickListener = listener;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_peccancy_order, parent, false);
		}
		final PeccancyListOrder order = list.get(position);
		((TextView) convertView.findViewById(R.id.peccancy_order_car_no_tv)).setText(order.carNo);
		((TextView) convertView.findViewById(R.id.peccancy_order_date_tv)).setText(order.createDate);
		((TextView) convertView.findViewById(R.id.peccancy_order_amount_tv)).setText(order.totalAmount);
		((TextView) convertView.findViewById(R.id.peccancy_order_count_tv)).setText(order.peccancyOrderItemVOList.size() + "条违章");
		convertView.findViewById(R.id.peccancy_order_pay_btn).setOnClickListener(v -> {
			if (payClickListener != null) {
				payClickListener.payClick(order);
			}
		});
		return convertView;
	}
}
