package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.module.obdmodule.activities.NoticeListActivity;
import com.dravotix.android.mongo.module.obdmodule.d.NoticeModel;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;

import java.util.HashMap;
import java.util.List;

/** The notices of the box: title, text and time; tapping an unread one marks it read (updateNoticeStatus on the screen's model). */
public class NoticeListAdapter extends BaseArrayAdapter<NoticeModel> {
	private final NoticeListActivity activity;

	public NoticeListAdapter(NoticeListActivity activity) {
		super(activity, null, R.layout.item_obd_notice);
		this.activity = activity;
	}

	public void setList(List<NoticeModel> list) {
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
		final NoticeModel notice = mListData.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.obd_notice_title);
		title.setText(notice.title);
		title.setTextColor(mContext.getResources().getColor("0".equals(notice.status) ? R.color.gray_04 : R.color.gray_08));
		((TextView) convertView.findViewById(R.id.obd_notice_content)).setText(notice.content);
		((TextView) convertView.findViewById(R.id.obd_notice_time)).setText(notice.createTime);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("0".equals(notice.status)) {
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("noticeId", notice.noticeId);
					Panel.request(activity.noticeListViewModel, params, "updateNoticeStatus");
				}
			}
		});
		return convertView;
	}
}
