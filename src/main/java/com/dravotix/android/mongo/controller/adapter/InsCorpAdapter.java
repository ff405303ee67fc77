package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.InsCorp;

import java.util.List;

/**
 * The insurance companies to report a claim to: name and phone.
 */
public class InsCorpAdapter extends BaseArrayAdapter<InsCorp> {

	public InsCorpAdapter(Context context, List<InsCorp> list) {
		super(context, list, android.R.layout.simple_list_item_2);
	}

	// the list is the server's reply, which may lack it
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		InsCorp corp = mListData.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(corp.insCorpName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(corp.contactPhone);
		return convertView;
	}
}
