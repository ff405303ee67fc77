package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.module.obdmodule.d.j;

import java.util.List;

/** Rows of GetObdListActivity: the user's boxes, each by its SN. */
public class k extends BaseArrayAdapter<j> {
	public k(Context context) {
		super(context, null, R.layout.item_get_obd_list);
	}

	public void setList(List<j> list) {
		this.mListData = list;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	// no rows until the screen hands its list in
	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
		}
		((TextView) convertView.findViewById(R.id.obd_list_item_sn)).setText(
				mContext.getString(R.string.str_page_add_device_sn_code, mListData.get(position).getSn()));
		return convertView;
	}
}
