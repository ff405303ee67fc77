/*
 * Binds a list of Peccancy records to list rows, one row per record, showing its fen, money, area,
 * act and a shortened date. getView inflates item_for_selection_result_adapter only when no
 * recycled view is passed in. It caches the five text views in a ViewHolder stored as the view's
 * tag, so later binds skip the lookups. Rows are display-only, because every position reports
 * itself as disabled.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.Peccancy;

import java.util.List;

public class SelectionResultAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context context;

	public List<Peccancy> lists;

	public SelectionResultAdapter(Context ctx, List<Peccancy> lists) {
		this.context = ctx;
		mInflater = LayoutInflater.from(context);
		this.lists = lists;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return (null == lists ? 0 : lists.size());
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The position itself serves as the id, so an id only identifies a record while the list
		// stays unchanged.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 如果传过来的View则进行复用
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.item_for_selection_result_adapter, null);
			holder = new ViewHolder();
			holder.tv_itemfor_selection_result_point = (TextView) convertView
					.findViewById(R.id.tv_itemfor_selection_result_point);
			holder.tv_itemfor_selection_result_money = (TextView) convertView
					.findViewById(R.id.tv_itemfor_selection_result_money);
			holder.tv_itemfor_selection_result_location = (TextView) convertView
					.findViewById(R.id.tv_itemfor_selection_result_location);
			holder.tv_itemfor_selection_result_event = (TextView) convertView
					.findViewById(R.id.tv_itemfor_selection_result_event);
			holder.tv_itemfor_selection_result_time = (TextView) convertView
					.findViewById(R.id.tv_itemfor_selection_result_time);
			// The holder rides on the view as its tag, so the else branch can recover it when the
			// list hands this view back for another position.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Peccancy item = lists.get(position);
		System.out.println(item.toString()+"====");
		// A null field is shown as empty text; setText must still run so a recycled view does not
		// keep the previous record's value.
		holder.tv_itemfor_selection_result_point
				.setText((item.fen == null ? "" : item.fen));
		holder.tv_itemfor_selection_result_money
				.setText((item.money == null ? "" : item.money));
		holder.tv_itemfor_selection_result_location
				.setText((item.area == null ? "" : item.area));
		holder.tv_itemfor_selection_result_event
				.setText((item.act == null ? "" : item.act));
		// A non-empty date is cut to its first 16 characters, so it must be at least that long; a
		// 19-character value, for example, keeps characters 0 to 15 and drops the last 3.
		String msg = item.date == null ? "" : item.date;
		if(!msg.equals("")){
			msg = msg.substring(0, 16);
		}
		holder.tv_itemfor_selection_result_time.setText(msg);
		
		return convertView;
	}

	static class ViewHolder {
		public TextView tv_itemfor_selection_result_point; // 扣分
		public TextView tv_itemfor_selection_result_money; // 罚款
		public TextView tv_itemfor_selection_result_location;// 违法地点
		public TextView tv_itemfor_selection_result_event; // 违法事件
		public TextView tv_itemfor_selection_result_time; // 违法时间
	}
}
