package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.DealerNew;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer list's rows: name and area, address; each row's tag is its ViewHolder, which holds the dealer.
 */
public class DealerAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<DealerNew> dealerNews = new ArrayList<DealerNew>();

	public DealerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDealerNews(List<DealerNew> dealerNews) {
		this.dealerNews = dealerNews;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dealerNews.size();
	}

	@Override
	public Object getItem(int position) {
		return dealerNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gic_dealer, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.item_dealer_name);
			holder.address = (TextView) convertView.findViewById(R.id.item_dealer_addr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dealerNew = dealerNews.get(position);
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
