package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.d.j;

import java.util.List;

/** Rows of GetObdListActivity: the user's boxes, each by its SN. */
public class k extends BaseAdapter {
	private Context context;
	private List<j> list;

	public k(Context context) {
		this.context = context;
	}

	public void setList(List<j> list) {
		this.list = list;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_get_obd_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.obd_list_item_sn)).setText(
				context.getString(R.string.str_page_add_device_sn_code, list.get(position).getSn()));
		return convertView;
	}
}
