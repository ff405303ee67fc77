package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;

import java.util.List;

/**
 * The violation-fine orders: plate, date, amount and the number of violations; an order's pay
 * button hands it to the listener.
 */
public class PeccancyListAdapter extends BaseArrayAdapter<PeccancyListOrder> {

	public interface OnPayBtnClickListener {
		void payClick(PeccancyListOrder order);
	}

	private OnPayBtnClickListener payClickListener;

	public PeccancyListAdapter(Context context, List<PeccancyListOrder> list, OnPayBtnClickListener listener) {
		super(context, list, R.layout.item_peccancy_order);
		this.payClickListener = listener;
	}

	public void setPayClickListener(OnPayBtnClickListener listener) {
		this.payClickListener = listener;
	}

	// the view model's list is null when the reply held none
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		final PeccancyListOrder order = mListData.get(position);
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
