package com.dravotix.android.mongo.module.grape.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.MaintTime;

import java.util.List;

/** The booking's time slots of one day: the slot chosen is marked, a full one is grayed. */
public class MaintTimeAdapter extends BaseAdapter {
	private List<MaintTime> times;
	private final Context context;
	private MaintTime checked;

	public MaintTimeAdapter(List<MaintTime> times, Context context) {
		this.times = times;
		this.context = context;
	}

	public void setDate(List<MaintTime> times) {
		this.times = times;
		notifyDataSetChanged();
	}

	public void setCheck(MaintTime time) {
		checked = time;
	}

	@Override
	public int getCount() {
		return times == null ? 0 : times.size();
	}

	@Override
	public Object getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.dialog_period, parent, false);
		MaintTime time = times.get(position);
		boolean full = "0".equals(time.workStationAvailable);
		TextView area = (TextView) row.findViewById(R.id.period_timearea);
		area.setText(time.timeArea);
		area.setTextColor(full ? Color.GRAY : Color.BLACK);
		((TextView) row.findViewById(R.id.period_desc)).setText(full ? "已约满" : "");
		row.setBackgroundColor(time == checked ? context.getResources().getColor(R.color.color_gray_9) : Color.WHITE);
		return row;
	}
}
