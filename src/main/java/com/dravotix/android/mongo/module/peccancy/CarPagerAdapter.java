package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The car pages of the violation screen: one page a car (plate, model, query city, "complete the car"),
 * and while there are fewer than five cars a last page to add one. Views carry their page index as tag.
 */
class CarPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List<UserVelModelInfo> list;
	private final List<View> views = new ArrayList<View>();
	private View.OnClickListener completeOnClickListener;
	private View.OnClickListener selectCityOnClickListener;

	CarPagerAdapter(Context context, List<UserVelModelInfo> list) {
		this.context = context;
		this.list = list == null ? new ArrayList<UserVelModelInfo>() : list;
	}

	void setCompleteOnClickListener(View.OnClickListener listener) {
		completeOnClickListener = listener;
	}

	void setSelectCityOnClickListener(View.OnClickListener listener) {
		selectCityOnClickListener = listener;
	}

	void initView() {
		views.clear();
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int index = 0; index < list.size(); index++) {
			UserVelModelInfo car = list.get(index);
			View page = inflater.inflate(R.layout.item_peccancy_car, null);
			String plate = car.velModels.licensePlate;
			((TextView) page.findViewById(R.id.car_plate)).setText(TextUtils.isEmpty(plate) ? context.getString(R.string.peccancy_no_plate) : plate.toUpperCase());
			((TextView) page.findViewById(R.id.car_model)).setText(car.velModels.velModelName);
			TextView city = (TextView) page.findViewById(R.id.car_city);
			city.setText(TextUtils.isEmpty(car.cityName) ? context.getString(R.string.peccancy_no_city) : car.cityName);
			city.setTag(index);
			city.setOnClickListener(selectCityOnClickListener);
			View complete = page.findViewById(R.id.car_complete);
			complete.setTag(index);
			complete.setOnClickListener(completeOnClickListener);
			views.add(page);
		}
		if (list.size() < 5) {
			views.add(inflater.inflate(R.layout.item_peccancy_add_car, null));
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
