/*
 * Renders each City in the list as one row whose text is the city name passed through GicCenter's
 * formatCityDisplay, reusing inflated rows through a ViewHolder kept as the view tag.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.service.models.City;

import java.util.List;

public class LocationCityAdapter extends
		GicBaseArrayAdapter<City> {
	public LocationCityAdapter(Context context, List<City> data, int resource) {
		super(context, data, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated once and
		// its TextView lookup is cached in the tag; recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mListContainer.inflate(mItemViewResource, null);
			holder.city = (TextView) convertView.findViewById(R.id.item_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		City item = mListData.get(position);
		holder.city.setText(GicCenter.getInstance().formatCityDisplay(
				item.cityName));
		return convertView;
	}

	static class ViewHolder {
		public TextView city;
	}
}
