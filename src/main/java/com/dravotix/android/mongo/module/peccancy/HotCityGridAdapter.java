package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.util.List;

/** The hot cities' grid of the city picker. */
class HotCityGridAdapter extends BaseArrayAdapter<PeccancyCity> {

	HotCityGridAdapter(Context context, List<PeccancyCity> cities) {
		super(context, cities, R.layout.item_peccancy_city_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_text)).setText(mListData.get(position).cityName);
		return convertView;
	}
}
