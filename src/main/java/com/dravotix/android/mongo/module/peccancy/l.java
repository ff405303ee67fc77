package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.util.List;

/** The hot cities' grid of the city picker. */
class l extends BaseAdapter {
	private final Context context;
	private final List<PeccancyCity> cities;

	l(Context context, List<PeccancyCity> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_peccancy_city_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(cities.get(position).cityName);
		return convertView;
	}
}
