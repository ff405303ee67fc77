package com.dravotix.android.mongo.module.assistance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.InsCorp;

import java.util.List;

/**
 * The insurers to choose from: name and service phone, one a row.
 */
final class InsCorpListAdapter extends BaseArrayAdapter<InsCorp> {

	InsCorpListAdapter(Context context, List<InsCorp> corps) {
		super(context, corps, R.layout.item_inscorp);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: mListContainer.inflate(mItemViewResource, parent, false);
		InsCorp corp = getItem(position);
		((TextView) row.findViewById(R.id.inscorp_item_name)).setText(corp.insCorpName);
		((TextView) row.findViewById(R.id.inscorp_item_phone)).setText(corp.contactPhone);
		return row;
	}
}
