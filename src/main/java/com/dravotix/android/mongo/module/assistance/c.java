package com.dravotix.android.mongo.module.assistance;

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
 * The insurers to choose from: name and service phone, one a row.
 */
final class c extends BaseAdapter {

	private final Context context;
	private final List<InsCorp> corps;

	c(Context context, List<InsCorp> corps) {
		this.context = context;
		this.corps = corps;
	}

	@Override
	public int getCount() {
		return corps == null ? 0 : corps.size();
	}

	@Override
	public InsCorp getItem(int position) {
		return corps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_inscorp, parent, false);
		InsCorp corp = getItem(position);
		((TextView) row.findViewById(R.id.inscorp_item_name)).setText(corp.insCorpName);
		((TextView) row.findViewById(R.id.inscorp_item_phone)).setText(corp.contactPhone);
		return row;
	}
}
