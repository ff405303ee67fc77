package com.dravotix.android.mongo.module.grape.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.ProjectForCXB;

import java.util.List;

/** The items of the booked maintenance package, one a row. */
public class MaintProjectAdapter extends BaseAdapter {
	private final List<ProjectForCXB> projects;
	private final Context context;

	public MaintProjectAdapter(List<ProjectForCXB> projects, Context context) {
		this.projects = projects;
		this.context = context;
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.dialog_period, parent, false);
		((TextView) row.findViewById(R.id.period_timearea)).setText(projects.get(position).name);
		return row;
	}
}
