package com.dravotix.android.mongo.module.obdmodule.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.activities.NoticeListActivity;
import com.dravotix.android.mongo.module.obdmodule.d.h;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;

import java.util.HashMap;
import java.util.List;

/** The notices of the box: title, text and time; tapping an unread one marks it read (updateNoticeStatus on the screen's model). */
public class g extends BaseAdapter {
	private final NoticeListActivity activity;
	private Context context;
	private List<h> list;

	public g(NoticeListActivity activity) {
		this.activity = activity;
		this.context = activity;
	}

	public void setList(List<h> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_obd_notice, parent, false);
		}
		final h notice = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.obd_notice_title);
		title.setText(notice.title);
		title.setTextColor(context.getResources().getColor("0".equals(notice.status) ? R.color.gray_04 : R.color.gray_08));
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
