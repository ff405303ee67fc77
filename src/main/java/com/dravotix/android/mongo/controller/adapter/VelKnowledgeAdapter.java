package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.VelKnow;

import java.util.List;

/**
 * 车知道 rows: each question's title, time and answer summary.
 */
public class VelKnowledgeAdapter extends BaseArrayAdapter<VelKnow> {
	public VelKnowledgeAdapter(Context context, List<VelKnow> list) {
		super(context, list, R.layout.item_velknowledge);
	}

	// the view model's list is null when the reply held none
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		VelKnow know = mListData.get(position);
		((TextView) convertView.findViewById(R.id.vel_know_title)).setText(know.title);
		((TextView) convertView.findViewById(R.id.vel_know_time)).setText(know.time);
		((TextView) convertView.findViewById(R.id.vel_know_remark)).setText(know.remark);
		return convertView;
	}
}
