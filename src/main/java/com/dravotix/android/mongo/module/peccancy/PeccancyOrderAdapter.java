package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;
import com.dravotix.android.mongo.service.models.PeccancyListOrderItem;

import java.util.List;

/**
 * The violation orders: code, car, date and amount, the violations of an opened order, a pay button
 * (tag: the order) and an open/close button (tag: the order, tag is_open: whether it is open).
 */
class PeccancyOrderAdapter extends BaseArrayAdapter<PeccancyListOrder> {
	private View.OnClickListener payListener;
	private View.OnClickListener openOrCloseClickListener;

	PeccancyOrderAdapter(Context context, List<PeccancyListOrder> datas) {
		super(context, datas, R.layout.item_peccancy_order);
	}

	void setDatas(List<PeccancyListOrder> datas) {
		this.mListData = datas;
	}

	void setPayListener(View.OnClickListener listener) {
		payListener = listener;
	}

	void setOpenOrCloseClickListener(View.OnClickListener listener) {
		openOrCloseClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		PeccancyListOrder order = mListData.get(position);
		((TextView) convertView.findViewById(R.id.peccancy_order_car_no_tv)).setText(order.carNo);
		((TextView) convertView.findViewById(R.id.peccancy_order_date_tv)).setText(order.createDate);
		((TextView) convertView.findViewById(R.id.peccancy_order_count_tv)).setText(order.orderCode);
		((TextView) convertView.findViewById(R.id.peccancy_order_amount_tv)).setText("\uffe5" + order.totalAmount);
		StringBuilder items = new StringBuilder();
		for (PeccancyListOrderItem item : order.peccancyOrderItemVOList) {
			items.append(item.peccancyDate).append(' ').append(item.reason).append(" \uffe5").append(item.amount).append('\n');
		}
		TextView detail = (TextView) convertView.findViewById(R.id.order_items);
		detail.setText(items.toString().trim());
		detail.setVisibility(order.isOpened ? View.VISIBLE : View.GONE);
		View open = convertView.findViewById(R.id.order_open);
		open.setTag(order);
		open.setTag(R.id.is_open, order.isOpened);
		open.setOnClickListener(openOrCloseClickListener);
		View pay = convertView.findViewById(R.id.peccancy_order_pay_btn);
		pay.setTag(order);
		pay.setOnClickListener(payListener);
		return convertView;
	}
}
