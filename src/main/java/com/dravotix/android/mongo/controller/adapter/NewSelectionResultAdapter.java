/*
 * Shows a list of violation records, one row per record, through Android's BaseAdapter. getView
 * reuses recycled rows through a cached ViewHolder and fills each row from the record at that
 * position. It formats the points, fine, place, reason and timestamp. When the isShanghai flag is
 * set, it also shows a pay-state label that depends on the record's status code.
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
import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

import java.util.List;

public class NewSelectionResultAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Rows shown by the adapter, read directly by getCount, getItem and getView; null is treated
	 * as an empty list by getCount only.
	 */
	public List<PeccancyItemInfo> lists;
	/**
	 * Fixed at construction; decides whether the pay-state label, arrow and failure reason are
	 * driven by status or hidden.
	 */
	public boolean isShanghai;
	private Context context;

	public NewSelectionResultAdapter(Context context, List<PeccancyItemInfo> lists, boolean isShanghai) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.lists = lists;
		this.isShanghai = isShanghai;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list stays empty and getView is never called.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up once, then cached in the tag so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_for_selection_result_adapter_new, null);
			holder = new ViewHolder();

			holder.peccancy_reason = (TextView) convertView.findViewById(R.id.peccancy_reason);
			holder.peccancy_address = (TextView) convertView.findViewById(R.id.peccancy_address);
			holder.peccancy_time = (TextView) convertView.findViewById(R.id.peccancy_time);
			holder.peccancy_money = (TextView) convertView.findViewById(R.id.peccancy_money);
			holder.peccancy_score = (TextView) convertView.findViewById(R.id.peccancy_score);
			holder.peccancy_pay_state = (TextView) convertView.findViewById(R.id.pay_state);
			holder.fail_reason = (TextView) convertView.findViewById(R.id.fail_reason);
			holder.arrowImg = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		PeccancyItemInfo item = lists.get(position);
		System.out.println(item.toString() + "====");
		// Null values become empty text so a recycled row does not keep the previous record's
		// value; a points value of "3" shows as "-3".
		holder.peccancy_score.setText(item.points == null ? "" : "-" + item.points);
		holder.peccancy_money.setText(item.amount == null ? "" : "-" + item.amount);
		holder.peccancy_address.setText(item.place == null ? "" : item.place);
		holder.peccancy_reason.setText(item.reason == null ? "" : item.reason);
		// yyyyMMddHHmmss -> "yyyy-MM-dd  HH:mm:ss"
		String date = item.date;
		// Requires a non-null date of at least 14 digits or substring throws; for example
		// "12345678901234" becomes "1234-56-78  90:12:34".
		date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + "  " + date.substring(8, 10) + ":" + date.substring(10, 12) + ":"
				+ date.substring(12, 14);
		holder.peccancy_time.setText(date);

		// Status "1" is the only case that shows the arrow, and status "4" is the only case that
		// shows the failure reason.
		if (isShanghai) {
			holder.peccancy_pay_state.setVisibility(View.VISIBLE);
			if (item.status.equals("1")) {
				holder.peccancy_pay_state.setText("处理中");
				holder.arrowImg.setVisibility(View.VISIBLE);
				holder.fail_reason.setVisibility(View.GONE);
				holder.peccancy_pay_state.setTextColor(context.getResources().getColor(R.color.blue_308));
			} else if (item.status.equals("2")) {
				holder.peccancy_pay_state.setText("可代缴");
				holder.arrowImg.setVisibility(View.INVISIBLE);
				holder.fail_reason.setVisibility(View.GONE);
				holder.peccancy_pay_state.setTextColor(context.getResources().getColor(R.color.red_08));
			} else if (item.status.equals("3")) {
				holder.peccancy_pay_state.setText("不可代缴");
				holder.arrowImg.setVisibility(View.INVISIBLE);
				holder.fail_reason.setVisibility(View.GONE);
				holder.peccancy_pay_state.setTextColor(context.getResources().getColor(R.color.gray_08));
			} else if (item.status.equals("4")) {
				holder.peccancy_pay_state.setText("不可代缴");
				holder.arrowImg.setVisibility(View.INVISIBLE);
				holder.fail_reason.setVisibility(View.VISIBLE);
				holder.peccancy_pay_state.setTextColor(context.getResources().getColor(R.color.gray_08));
			}
		} else {
			// All three status views are reset here because a recycled row may come from a time
			// when they were shown.
			holder.peccancy_pay_state.setVisibility(View.GONE);
			holder.arrowImg.setVisibility(View.INVISIBLE);
			holder.fail_reason.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView peccancy_reason;
		public TextView peccancy_address;
		public TextView peccancy_time;
		public TextView peccancy_money;
		public TextView peccancy_score;
		public TextView peccancy_pay_state;
		public TextView fail_reason;
		public ImageView arrowImg;
	}
}
