package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.service.models.DealerNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer list's rows: name and area, address; each row's tag is its ViewHolder, which holds the dealer.
 */
public class DealerAdapter extends GicBaseArrayAdapter<DealerNew> {
	public DealerAdapter(Context context) {
		super(context, new ArrayList<DealerNew>(), R.layout.item_gic_dealer);
	}

	public void setDealerNews(List<DealerNew> dealerNews) {
		this.mListData = dealerNews;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_dealer_name);
			holder.address = (TextView) convertView.findViewById(R.id.item_dealer_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dealerNew = mListData.get(position);
		holder.name.setText(holder.dealerNew.shortName + "(" + holder.dealerNew.areaName + ")");
		holder.address.setText(holder.dealerNew.address);
		return convertView;
	}

	public static class ViewHolder {
		public DealerNew dealerNew;
		TextView name;
		TextView address;
	}
}
