package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.android.mongo.service.models.VelModels;

import java.util.ArrayList;

/**
 * @Description:车型适配器
 */
public class VelModelAdapter extends BaseArrayAdapter<VelModels> {
	/**
	 * Row position drawn with the gray background; -1 means none.
	 */
	private int 		       selIndex = -1;
	/**
	 * Model id whose row shows the check mark. It is compared with velModelId, not with the
	 * position; -1 means none.
	 */
	private int 		       checkId  = -1;
	
	public VelModelAdapter(Context context,ArrayList<VelModels> list){
		super(context, list, R.layout.item_branseries);
	}
	// a series' model list from the server may be null
	@Override
	public int getCount() {
		return mListData != null?mListData.size():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Uses the same item layout and view ids as VelBrandAdapter.
			convertView = mListContainer.inflate(mItemViewResource, parent, false);
			holder.series_root_layout = (RelativeLayout)convertView.findViewById(R.id.item_brand_series_rootlayout);
			holder.series_name        = (TextView)convertView.findViewById(R.id.item_brand_series_name);
			holder.series_ic_check    = (ImageView)convertView.findViewById(R.id.item_brand_series_check);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		VelModels velModels = mListData.get(position);
		holder.series_name.setText(velModels.velModelName);
        // Both states are reset on every bind, so recycled views do not carry over a highlight or
        // check mark.
        if(position==selIndex){
	    	holder.series_root_layout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_18));
	    }else{
	    	holder.series_root_layout.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
	    }
	    if(velModels.velModelId==checkId){
	    	holder.series_ic_check.setVisibility(View.VISIBLE);
	    }else{
	    	holder.series_ic_check.setVisibility(View.INVISIBLE);
	    }
		return convertView;
	}
	
	public void setIndex(int index){
		this.selIndex = index;
		notifyDataSetChanged();
	}
	
	/**
	 * The position highlight is cleared because positions refer to the old list. checkId is kept,
	 * so the check reappears if the new list holds a model with that id.
	 */
	public void setList(ArrayList<VelModels> list){
		this.mListData = list;
		selIndex      = -1;
		notifyDataSetChanged();
	}
	
	public void setChecked(int id){
		this.checkId = id;
		notifyDataSetChanged();
	}
	
	static private class ViewHolder{
		RelativeLayout series_root_layout;
		TextView series_name;
		ImageView series_ic_check;
	}

}
