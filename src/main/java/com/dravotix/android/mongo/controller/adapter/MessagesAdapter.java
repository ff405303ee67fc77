/*
 * Shows user messages from the public messages list. Each row has the message title and a read or
 * unread icon. The list starts empty, and callers fill it before the adapter is shown or
 * refreshed.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.spruce.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {

	/**
	 * Public and starts empty; it is read directly by getCount, getItem and getView.
	 */
	public List<UserMessage> messages = new ArrayList<UserMessage>();

	private Context mContext;

	public MessagesAdapter(Context context) {
		mContext = context;
	}
	
	// 测试数据
	private void initData(){
		// Builds ten sample messages. i%2 alternates isRead between "0" and "1", and each creation
		// time is one hour after the previous one.
		for(int i=0;i<10;i++){
			UserMessage msg = new UserMessage();
			msg.isRead = i%2+"";
			msg.msgTitle="消息"+(i+1);
			msg.msgCreateTime = DateUtil.stringFromDate24(new Date(System.currentTimeMillis()+i*3600*1000));
			msg.msgContent = "　　消息内容："+msg.msgCreateTime;
			msg.msgImgUrl = "http://a.hiphotos.baidu.com/image/h%3D800%3Bcrop%3D0%2C0%2C1280%2C800/sign=987c820ab9a1cd111ab67f208929ab8e/fc1f4134970a304e45bfc6c0d2c8a786c9175c6e.jpg";
			messages.add(msg);
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.item_messages_adapter, null);
		ImageView readIV = (ImageView) layout.findViewById(R.id.read_item_image);
		TextView tv = (TextView) layout.findViewById(R.id.message_title);
		UserMessage item = messages.get(position);
		// Only "1" gets the read icon; any other value gets the unread icon, and a null isRead
		// throws.
		if(item.isRead.equals("1")){
			readIV.setImageResource(R.drawable.read_message);
		}else{
			readIV.setImageResource(R.drawable.my_message);
		}
		tv.setText(item.msgTitle);
		return layout;
	}

}
