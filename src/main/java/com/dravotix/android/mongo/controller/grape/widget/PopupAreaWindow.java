package com.dravotix.android.mongo.controller.grape.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.Citys;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer list's area picker: the current city, then "all areas" (position 0) and each area with its
 * number of dealers; a tap closes it and hands the area (null: all areas) to the listener.
 */
public class PopupAreaWindow extends PopupWindow {

	public interface OnPopupClickListener {
		void check(City city);
	}

	public TextView city_name;
	private final ListView areaList;
	private final ArrayAdapter<String> adapter;
	private OnPopupClickListener listener;
	private Citys citys;

	public PopupAreaWindow(Activity activity) {
		super(activity.getLayoutInflater().inflate(R.layout.popup_gic_area, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xffffffff));
		city_name = (TextView) getContentView().findViewById(R.id.popup_city_name);
		areaList = (ListView) getContentView().findViewById(R.id.popup_area_list);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
		areaList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		areaList.setAdapter(adapter);
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (listener != null) {
					listener.check(position == 0 ? null : citys.resultCity.get(position - 1));
				}
			}
		});
	}

	public void setPopupClickListener(OnPopupClickListener listener) {
		this.listener = listener;
	}

	public void setCitys(Citys citys) {
		this.citys = citys;
		List<String> rows = new ArrayList<String>();
		rows.add("全部城区  (" + citys.areaCount + ")");
		if (citys.resultCity != null) {
			for (City city : citys.resultCity) {
				rows.add(city.areaName + " (" + city.dealerCount + ")");
			}
		}
		adapter.clear();
		adapter.addAll(rows);
	}

	public void setCheckId(int position) {
		areaList.setItemChecked(position, true);
	}

	public void showPopupWindow(View anchor) {
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(anchor);
		}
	}
}
