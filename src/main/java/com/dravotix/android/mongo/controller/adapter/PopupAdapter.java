package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;

import java.util.List;

/**
 * The choices of the petrol list's drop-downs (fuel grade, sort order), one line each.
 */
public class PopupAdapter extends BaseArrayAdapter<String> {

	public PopupAdapter(Context context, List<String> list) {
		super(context, list, android.R.layout.simple_list_item_1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		((TextView) convertView).setText(mListData.get(position));
		return convertView;
	}
}
