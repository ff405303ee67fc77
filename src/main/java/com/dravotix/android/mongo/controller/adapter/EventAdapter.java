/*
 * Lists member activities from memberActivityInfo.memberActivityList. Each row shows an image and
 * a title. A row with status "6" shows the end label; any other row shows start and end dates
 * reformatted by toFormDate. Tapping a row checks its URL. A bad URL shows a toast. A valid one
 * records an analytics event and routes to the detail screen with the URL and title. The context
 * is cast to Activity for toasts and routing, so it must be an Activity.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.event.EventDetailActivity;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.MemberActivityInfo;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.spruce.util.DateUtil;
import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.util.ToastUtils;

import java.text.ParseException;
import java.util.HashMap;

public class EventAdapter extends BaseAdapter {

	private Context context;

	public MemberActivityInfo memberActivityInfo;
	
	/**
	 * One map is shared by every row's click. Each click overwrites "url" and "title" before
	 * routing.
	 */
	private HashMap<String,Object> params = new HashMap<String,Object>();

	public EventAdapter(Context context, MemberActivityInfo memberActivityInfo) {
		this.context = context;
		this.memberActivityInfo = memberActivityInfo;
	}

	@Override
	public int getCount() {
		// Both memberActivityInfo and its list must be non-null here.
		return memberActivityInfo.memberActivityList.size();
	}

	@Override
	public Object getItem(int position) {
		return memberActivityInfo.memberActivityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is never reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.item_event_adapter, null);
		AutoloadImageView iv_item_event_imgurl = (AutoloadImageView) convertView.findViewById(R.id.iv_item_event_imgurl);
		TextView tv_item_event_title = (TextView) convertView.findViewById(R.id.tv_item_event_title);
		TextView tv_item_event_start = (TextView) convertView.findViewById(R.id.tv_item_event_start);
		TextView tv_item_event_end = (TextView) convertView.findViewById(R.id.tv_item_event_end);
		TextView tv_default_event = (TextView) convertView.findViewById(R.id.tv_default_event);
		LinearLayout ll_item_event_forclick = (LinearLayout) convertView.findViewById(R.id.ll_item_event_forclick);

		ll_item_event_forclick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = memberActivityInfo.memberActivityList.get(position).url;
				// Rejects a null URL, an empty URL (an empty string contains only the empty
				// string) and any URL without "http". For example, "/path" shows the toast and
				// does not navigate.
				if ((url == null) || "".contains(url) || !(url.contains("http"))) {
					ToastUtils.show((Activity) context, "非法链接地址，无法正常请求!");
					return;
				}else{
					LogUtil.i("TAG", url);
					NCMediator.onEvent(new NCMessage("10080000", NCType.Operation, "活动详情"));
					params.put("url", url);
					params.put("title", memberActivityInfo.memberActivityList.get(position).title);
					Route.route().nextController((Activity)context, EventDetailActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
				}
			}
		});
		// The status is compared as the string "6", so a null status throws here.
		if (memberActivityInfo.memberActivityList.get(position).status.equals("6")) {// 活动结束
			tv_default_event.setVisibility(View.GONE);
			tv_item_event_end.setVisibility(View.GONE);
			tv_item_event_start.setText("活动结束");
		}else{
			tv_default_event.setVisibility(View.VISIBLE);
			tv_item_event_end.setVisibility(View.VISIBLE);
			String start = toFormDate(memberActivityInfo.memberActivityList.get(position).startTime);
			String end = toFormDate(memberActivityInfo.memberActivityList.get(position).endTime);
			tv_item_event_start.setText(start);
			tv_item_event_end.setText(end);
		}

		iv_item_event_imgurl.loadImage(memberActivityInfo.memberActivityList.get(position).imgUrl, R.drawable.image_defalt_event);
		tv_item_event_title.setText(memberActivityInfo.memberActivityList.get(position).title);
		return convertView;

	}
	/**
	 * Parses the time with the pattern yyyyMMddHHmmss and formats it again with MM-dd. If parsing
	 * throws ParseException, the result is the empty string.
	 */
	public String toFormDate(String time){
		String stringFromTime = "";
		try {
			stringFromTime = DateUtil.stringFromTime(DateUtil.timeFromString(time, "yyyyMMddHHmmss"), "MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stringFromTime;
	}
	

}
