package com.dravotix.android.mongo.module.obdmodule.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.module.obdmodule.activities.GetObdListActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageDeviceInfoActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.List;

/** Rows of GetObdListActivity: the user's boxes, each by its SN, with a way to its device screen. */
public class ObdInfoAdapter extends BaseArrayAdapter<ObdInfoModel> {
	public ObdInfoAdapter(Context context) {
		super(context, null, R.layout.item_get_obd_list);
	}

	public void setList(List<ObdInfoModel> list) {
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
		final ObdInfoModel box = mListData.get(position);
		((TextView) convertView.findViewById(R.id.obd_list_item_sn)).setText(
				mContext.getString(R.string.str_page_add_device_sn_code, box.getSn()));
		// the box's device screen (info, firmware, unbind); the list hears back what became of the box
		convertView.findViewById(R.id.obd_list_item_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ObdInfoHolder.obdInfoModel = box;
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put(PageDeviceInfoActivity.INTENT_EXTRA_KEY_OBD_INFO, box);
				ActivityRouter.xNext((Activity) mContext, PageDeviceInfoActivity.class, params, GetObdListActivity.REQUEST_CODE_JUMP_TO_SETTING);
			}
		});
		return convertView;
	}
}
