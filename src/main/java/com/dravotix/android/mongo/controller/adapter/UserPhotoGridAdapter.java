package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;

import java.util.List;

/**
 * The preset avatars (image urls) of the avatar screen, one square image each.
 */
public class UserPhotoGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> urls;

	public UserPhotoGridAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls != null ? urls.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoloadImageView image = (AutoloadImageView) convertView;
		if (image == null) {
			image = new AutoloadImageView(context);
			int size = context.getResources().getDisplayMetrics().widthPixels / 4;
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		image.loadImage(urls.get(position), R.drawable.default_image_icon);
		return image;
	}
}
