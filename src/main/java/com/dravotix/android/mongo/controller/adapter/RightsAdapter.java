/*
 * Shows seven membership rights in a fixed order. mLevel decides how many of the first entries are
 * unlocked. Those get their normal image name and are clickable; the rest get the image name plus
 * "_gray" and gray text. The constructor calls initData while mLevel is still 0, so every entry
 * starts gray. A caller that sets mLevel must call initData again and refresh the list. getView
 * turns each image name into a drawable id by reflection.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.rights.Rights;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class RightsAdapter extends BaseAdapter {

	private Context mContext;

	public int mLevel;

	public List<Rights> rights = new ArrayList<Rights>();

	public RightsAdapter(Context context) {
		mContext = context;
		initData();
	}

	// The entries are cleared first, so calling this again rebuilds the list for the current
	// mLevel instead of adding to it.
	public void initData() {
		rights.clear();
		List<String> rightsName = new ArrayList<String>();
		List<String> rightsImage = new ArrayList<String>();
		rightsName.add("积分奖励");
		rightsImage.add("right_score");
		rightsName.add("违章查询");
		rightsImage.add("right_peccancy");
		rightsName.add("道路救援");
		rightsImage.add("right_dail");
		rightsName.add("安飞士租车");
		rightsImage.add("right_avis");
		rightsName.add("黄帽子VIP");
		rightsImage.add("right_yellow_hat");
		rightsName.add("认证专享");
		rightsImage.add("right_certify");
		rightsName.add("积分礼包");
		rightsImage.add("right_gift");

		Rights right;
		for (int i = 0; i < rightsImage.size(); i++) {
			right = new Rights();
			// With mLevel 2, entries 0 and 1 keep "right_score" and "right_peccancy", and entry 2
			// becomes "right_dail_gray".
			right.rightsImage = (i < mLevel) ? rightsImage.get(i) : (rightsImage.get(i) + "_gray");
			right.rightsName = rightsName.get(i);
			right.clickable = i < mLevel;
			rights.add(right);
		}
	}

	@Override
	public int getCount() {
		return rights.size();
	}

	@Override
	public Object getItem(int position) {
		return rights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = LayoutInflater.from(mContext).inflate(R.layout.item_rights_adapter, null);
		ImageView iv = (ImageView) root.findViewById(R.id.rights_icon);

		int imageRs = 0;

		// 按名称反射查找图片资源 id
		try {
			// Looks up the drawable field named by the image string. If no such name exists, the
			// exception is caught and imageRs stays 0.
			Field field = Class.forName("com.dravotix.android.mongo.R$drawable").getField(rights.get(position).rightsImage);
			// The drawable ids are static fields, so the object passed to getInt is ignored.
			imageRs = field.getInt(field);
		} catch (Exception e) {
			e.printStackTrace();
		}

		iv.setImageResource(imageRs);

		TextView tv = (TextView) root.findViewById(R.id.rights_name);
		tv.setText(rights.get(position).rightsName);
		// Positions at or after mLevel get gray text, matching the entries marked not clickable in
		// initData.
		if (position >= mLevel) {
			tv.setTextColor(mContext.getResources().getColor(R.color.gray_12));
		}

		return root;
	}
}
