package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;

import java.util.List;

/**
 * The preset avatars (image urls) of the avatar screen, one square image each.
 */
public class UserPhotoGridAdapter extends BaseArrayAdapter<String> {

	public UserPhotoGridAdapter(Context context, List<String> urls) {
		super(context, urls, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoloadImageView image = (AutoloadImageView) convertView;
		if (image == null) {
			image = new AutoloadImageView(mContext);
			int size = mContext.getResources().getDisplayMetrics().widthPixels / 4;
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		image.loadImage(mListData.get(position), R.drawable.default_image_icon);
		return image;
	}
}
