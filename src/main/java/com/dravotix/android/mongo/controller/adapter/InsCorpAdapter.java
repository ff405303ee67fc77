package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.InsCorp;

import java.util.List;

/**
 * The insurance companies to report a claim to: name and phone.
 */
public class InsCorpAdapter extends BaseAdapter {
	private final Context context;
	private final List<InsCorp> list;

	public InsCorpAdapter(Context context, List<InsCorp> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		InsCorp corp = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(corp.insCorpName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(corp.contactPhone);
		return convertView;
	}
}
