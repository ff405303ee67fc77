/*
 * Shows a list of hot cities, one text row per city name. Rows are reused through a holder kept in
 * the view's tag.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.util.List;

public class HostCityAdapter extends BaseAdapter {

	private Context context;
	
	private List<PeccancyCity> hotLists;
	
	public HostCityAdapter(Context context, List<PeccancyCity> hotLists) {
		this.context = context;
		this.hotLists = hotLists;
	}

	@Override
	public int getCount() {
		// A null or empty list both give zero rows.
		return (hotLists == null || hotLists.isEmpty()) ? 0 : hotLists.size();
	}

	@Override
	public Object getItem(int position) {
		return hotLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first inflation the holder is stored in the view's tag; recycled views get the same
		// holder back instead of looking up the view again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_for_hot_city, null);
			holder.tv_item_for_hot_city = (TextView) convertView.findViewById(R.id.tv_item_for_hot_city);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PeccancyCity peccancyCity = hotLists.get(position);
		// A null city name is shown as blank text.
		holder.tv_item_for_hot_city.setText(peccancyCity.cityName == null ? "" : peccancyCity.cityName);
		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_item_for_hot_city;
	}
}
