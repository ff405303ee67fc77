/*
 * Lists AllCar brands by name and marks two independent things on each row. The row whose position
 * equals selIndex gets a gray background, and the row whose velBrandId equals checkId shows a
 * check icon. setIndex and setChecked each store their marker and call notifyDataSetChanged so
 * every row is rebound. The initial -1 matches no position, so no row is highlighted until
 * setIndex is called.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.AllCar;

import java.util.List;

/**
 * @Description:车辆品牌适配器
 */
public class VelBrandAdapter extends BaseAdapter {
	private Context            context;
	private int 		       selIndex = -1;
	/**
	 * Holds a brand id compared with velBrandId, not a list position.
	 */
	private int 		       checkId  = -1;
	private List<AllCar>       list;
	
	public VelBrandAdapter(Context context,List<AllCar> list){
		this.context = context;
		this.list    = list;
	}
	
	@Override
	public int getCount() {
		return list != null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list != null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Shares the item_branseries row layout and its view ids with VelSeriesAdapter.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_branseries, parent, false);
			holder.brand_root_layout = (RelativeLayout)convertView.findViewById(R.id.item_brand_series_rootlayout);
			holder.brand_name        = (TextView)convertView.findViewById(R.id.item_brand_series_name);
			holder.brand_ic_check    = (ImageView)convertView.findViewById(R.id.item_brand_series_check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		AllCar allCar = list.get(position);
		holder.brand_name.setText(allCar.velBrandName);
        // Both branches set a background, and the icon check below always sets a visibility,
        // because a recycled view still carries the previous row's state.
        if(position==selIndex){
	    	holder.brand_root_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_18));
	    }else{
	    	holder.brand_root_layout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
	    }
	    if(allCar.velBrandId==checkId){
	    	holder.brand_ic_check.setVisibility(View.VISIBLE);
	    }else{
	    	// INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not a
	    	// row is checked.
	    	holder.brand_ic_check.setVisibility(View.INVISIBLE);
	    }
		return convertView;
	}
	
	public void setIndex(int index){
		this.selIndex = index;
		notifyDataSetChanged();
	}
	
	public void setChecked(int id){
		this.checkId = id;
		notifyDataSetChanged();
	}
	
	static private class ViewHolder{
		RelativeLayout brand_root_layout;
		TextView brand_name;
		ImageView brand_ic_check;
	}

}
