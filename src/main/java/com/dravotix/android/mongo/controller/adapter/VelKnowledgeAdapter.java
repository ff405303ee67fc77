package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.VelKnow;

import java.util.List;

/**
 * 车知道 rows: each question's title, time and answer summary.
 */
public class VelKnowledgeAdapter extends BaseAdapter {
	private final Context context;
	private final List<VelKnow> list;

	public VelKnowledgeAdapter(Context context, List<VelKnow> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_velknowledge, parent, false);
		}
		VelKnow know = list.get(position);
		((TextView) convertView.findViewById(R.id.vel_know_title)).setText(know.title);
		((TextView) convertView.findViewById(R.id.vel_know_time)).setText(know.time);
		((TextView) convertView.findViewById(R.id.vel_know_remark)).setText(know.remark);
		return convertView;
	}
}
