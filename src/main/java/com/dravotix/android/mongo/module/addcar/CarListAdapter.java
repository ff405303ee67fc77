package com.dravotix.android.mongo.module.addcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** The car picker's rows: each item's name under its group, the chosen row marked. */
public class CarListAdapter extends ArrayAdapter<CarListItem> {
	private final List<CarListItem> items;
	private int chosen = -1;

	public CarListAdapter(List<CarListItem> items, Context context) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
		this.items = items;
	}

	public List<CarListItem> getCarModelList() {
		return items;
	}

	/** Marks the row at position as chosen (or none). */
	public void setState(boolean checked, int position) {
		chosen = checked ? position : -1;
		notifyDataSetChanged();
	}

	/** The first row of the group that starts with letter, -1 when none does. */
	public int getPositionForGroup(String letter) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).group != null && items.get(i).group.startsWith(letter)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		CarListItem item = items.get(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.name);
		boolean first = position == 0 || item.group == null || !item.group.equals(items.get(position - 1).group);
		((TextView) row.findViewById(android.R.id.text2)).setText(first && item.group != null ? item.group : "");
		row.setSelected(position == chosen);
		row.setActivated(position == chosen);
		return row;
	}
}
