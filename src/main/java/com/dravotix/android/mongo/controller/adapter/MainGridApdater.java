/*
 * Fills a fixed six-cell home grid. The cell position alone picks its icon and label. Only cell 3
 * can show the red dot, and the stored boolean HAS_NEW_ACTIVITY decides when.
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
import com.dravotix.android.spruce.util.ENVConfig;

public class MainGridApdater extends BaseAdapter {

	private Context context;
	
	public MainGridApdater (Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count is fixed at 6, matching cases 0 to 5 below.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// No data objects back the cells; callers must tell cells apart by their position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.main_grid_item, parent, false);
			holder.dot = (ImageView) convertView.findViewById(R.id.main_dot);
			holder.logo = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.name = (TextView) convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The dot is hidden first because a recycled view may still show the dot it had as cell 3.
		holder.dot.setVisibility(View.GONE);
		switch (position) {
		case 0:
			holder.logo.setImageResource(R.drawable.new_selregulations);
			holder.name.setText("违章查询");
			break;
		case 1:
			holder.logo.setImageResource(R.drawable.new_carconsult);
			holder.name.setText("车资讯");
			break;
		case 2:
			holder.logo.setImageResource(R.drawable.new_grape);
			holder.name.setText("保养管家");
			break;
		case 3:
			holder.logo.setImageResource(R.drawable.new_membevent);
			// Uses false when the key has never been stored, so the dot stays hidden by default.
			if(ENVConfig.sp.getBoolean("HAS_NEW_ACTIVITY", false)){
				holder.dot.setVisibility(View.VISIBLE);
			}else{
				holder.dot.setVisibility(View.GONE);
			}
			holder.name.setText("会员活动");
			break;
		case 4:
			holder.logo.setImageResource(R.drawable.new_carservice);
			holder.name.setText("赚积分");
			break;
		case 5:
			holder.logo.setImageResource(R.drawable.new_usercenter);
			holder.name.setText("个人中心");
			break;
		default:
			break;
		}
		return convertView;
	}
	private static class ViewHolder {
		ImageView logo;
		TextView name;
		ImageView dot;
	}
}
