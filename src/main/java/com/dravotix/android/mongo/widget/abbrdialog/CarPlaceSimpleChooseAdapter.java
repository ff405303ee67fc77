/*
 * Adapter that shows a list of strings with one TextView row each, reusing recycled rows through a
 * ViewHolder kept in each row's tag.
 */
package com.dravotix.android.mongo.widget.abbrdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import java.util.List;

public class CarPlaceSimpleChooseAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public Context context;

	public List<String> lists;

	public CarPlaceSimpleChooseAdapter(Context context, List<String> lists) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.lists = lists;
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of zero, so the adapter view asks for no rows and the
		// lists accesses below are not reached.
		return null == lists || lists.isEmpty() ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the layout_ attributes on the row's root are not
			// applied.
			convertView = inflater.inflate(R.layout.item_for_city_simple_choose,
					null);
			viewHolder.tv_item_for_simple_city = (TextView) convertView
					.findViewById(R.id.tv_item_for_simple_city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String cityName = lists.get(position);
		// A null entry shows as an empty string.
		viewHolder.tv_item_for_simple_city.setText(cityName == null ? ""
				: cityName);

		return convertView;
	}

	private class ViewHolder {
		public TextView tv_item_for_simple_city;
	}

}
