/*
 * Shows the user's vehicles as a list where at most one row can be checked. mChecked holds one
 * flag per vehicle, and myChoose holds the checked index, or -1 when none is checked. A row tap
 * flips that row's checkbox. When the row becomes checked, every other flag is cleared and the
 * list is redrawn, so the selection stays single. Each row shows the vehicle image, a brand and
 * series title, the model name and the purchase year.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class CarForMemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<UserVelModelInfo> userVelModelInfoList;

	/**
	 * Filled with false once in the constructor, one entry per vehicle; this class never resizes
	 * it, so it is only valid for the list it was built with.
	 */
	public List<Boolean> mChecked;
	/**
	 * -1 means no vehicle is selected; otherwise it is the position of the checked row.
	 */
	public int myChoose = -1;

	/**
	 * The list is dereferenced here, so a null list throws even though getCount would tolerate
	 * null.
	 */
	public CarForMemberAdapter(Context context, List<UserVelModelInfo> userVelModelInfoList) {
		mContext = context;
		this.userVelModelInfoList = userVelModelInfoList;
		mChecked = new ArrayList<Boolean>();
		for (int i = 0; i < userVelModelInfoList.size(); i++) {
			mChecked.add(false);
		}
	}

	@Override
	public int getCount() {
		return userVelModelInfoList == null ? 0 : userVelModelInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return userVelModelInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a fresh row is inflated on every call, so the checkbox state
		// always comes from mChecked.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_for_carformember, null);

		final AutoloadImageView iv_item_my_car_member_img = (AutoloadImageView) convertView
				.findViewById(R.id.iv_item_my_car_member_img);// 车辆图标
		final TextView tv_item_my_car_member_model = (TextView) convertView.findViewById(R.id.tv_item_my_car_member_model);// 车辆名称
		final TextView tv_item_my_car_member_cx = (TextView) convertView.findViewById(R.id.tv_item_my_car_member_cx);// 车型信息
		final TextView tv_item_my_car_member_year = (TextView) convertView.findViewById(R.id.tv_item_my_car_member_year);// 购车信息
		final CheckBox cb_item_my_car_member = (CheckBox) convertView.findViewById(R.id.cb_item_my_car_member);

		// A final copy of the position is captured by the click listener below.
		final int p = position;
		cb_item_my_car_member.setChecked(mChecked.get(position));

		UserVelModelInfo userVelModelInfo = userVelModelInfoList.get(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cb_item_my_car_member.isChecked()) {
					cb_item_my_car_member.setChecked(false);// checkBox设置为false
				} else {
					cb_item_my_car_member.setChecked(true);// checkBox设置为true
				}
				mChecked.set(p, cb_item_my_car_member.isChecked());
				if (cb_item_my_car_member.isChecked()) {
					myChoose = p;
					// Clearing every other flag keeps the choice exclusive. If row 0 was checked
					// and row 2 is tapped, mChecked becomes [false, false, true] and myChoose
					// becomes 2.
					for (int i = 0; i < userVelModelInfoList.size(); i++) {
						if (p != i) {
							mChecked.set(i, false);
						}
					}
					notifyDataSetChanged();// 必须执行此方法，否则checkBox没有效果
				} else {
					myChoose = -1;
				}

			}
		});

		cb_item_my_car_member.setChecked(mChecked.get(position));
		iv_item_my_car_member_img.loadImage(userVelModelInfo.velModels.velModelCoverImg, R.drawable.default_image_icon);

		// Null names become "" so that "null" is never shown. The title stays blank when both
		// names are empty; otherwise the two names are joined with two spaces.
		String brandName = userVelModelInfo.velModels.velBrandName == null ? "" : userVelModelInfo.velModels.velBrandName;
		String seriesName = userVelModelInfo.velModels.velSeriesName == null ? "" : userVelModelInfo.velModels.velSeriesName;
		tv_item_my_car_member_model.setText(TextUtils.isEmpty(brandName
				+ seriesName) ? ""
				: brandName + "  " + seriesName);
		tv_item_my_car_member_cx.setText(TextUtils.isEmpty(userVelModelInfo.velModels.velModelName) ? ""
				: userVelModelInfo.velModels.velModelName);

		// Uses the first four characters of the purchase date as the year, e.g. "2015-06" shows
		// "购车年份：2015". A date shorter than four characters throws here, and the row shows blank
		// instead.
		try {
			tv_item_my_car_member_year.setText(TextUtils.isEmpty(userVelModelInfo.velBuyDate) ? ""
					: "购车年份：" + userVelModelInfo.velBuyDate.substring(0, 4));
		} catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			tv_item_my_car_member_year.setText("");
			indexOutOfBoundsException.printStackTrace();
		}
		return convertView;
	}

}
