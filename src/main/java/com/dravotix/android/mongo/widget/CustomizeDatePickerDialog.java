/*
 * Dialog around the birthdayDp date picker that keeps year, zero-based month and day in its own
 * fields. The constructor stores the caller's date. onCreate seeds the picker from those fields
 * and registers this dialog, so onDateChanged keeps them current. The getters return them
 * zero-padded with a one-based month. The limit setters act on birthdayDp directly, so they rely
 * on it being set by then.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

import java.util.Calendar;

public class CustomizeDatePickerDialog extends CustomizeDialog implements OnDateChangedListener{
	public CustomizeDatePickerDialog(Context context, CustomizeDialogListener listener, int listenerTag, int year, int month, int day) {
		super(context, listener, listenerTag);
		this.year = year;
		// Callers pass a one-based month; Calendar and DatePicker count from zero. Passing month 0
		// or day 0 triggers the tomorrow default in setDatePicker.
		this.month = month - 1;
		this.day = day;
	}

	private String repalce(int num){
		// Pads to two digits: 7 gives "07", 12 gives "12".
		return num < 10 ? "0" + num : String.valueOf(num);
	}
	
	private void setDatePicker(){
		// A missing date defaults to tomorrow, e.g. today's 31 December rolls to 1 January of the
		// next year.
		if(month<0 || day==0){
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			this.year = calendar.get(Calendar.YEAR);
			this.month = calendar.get(Calendar.MONTH);
			this.day = calendar.get(Calendar.DAY_OF_MONTH);
		}
		// Registering this dialog as the listener keeps year, month and day in step with the
		// user's picks, which the getters read.
		birthdayDp.init(year, month, day, this);		
	}

	public String getDay() {
		return repalce(day);
	}

	public String getMonth() {
		return repalce(month + 1);
	}

	public String getYear() {
		return String.valueOf(year);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDatePicker();
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
			this.year = year; 
			this.month = monthOfYear; 
			this.day = dayOfMonth; 
	}
	public void setMinYear(int y) {
		Calendar calendar = Calendar.getInstance();
		// Only the date fields are set, so the minimum is January 1 of y at the current time of
		// day.
		calendar.set(y, Calendar.JANUARY, 1);
		birthdayDp.setMinDate(calendar.getTimeInMillis());
	}

	/**
	 * 出去日和月
	 */
	public void setMouthDayInvisible() {
		// Hides the second and third children of the picker's inner layout, which depends on the
		// platform's internal view order.
		if (birthdayDp != null){
			((ViewGroup) ((ViewGroup) birthdayDp.getChildAt(0)).getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
			((ViewGroup) ((ViewGroup) birthdayDp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置最大日期为当前日期
	 */
	public void setTodayMaxDate() {
		birthdayDp.setMaxDate(System.currentTimeMillis());
	}
	/*
	 *设置最小日期为当前日期
		 */
		public void setTodayMinDate() {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			this.year = calendar.get(Calendar.YEAR);
			this.month = calendar.get(Calendar.MONTH);
			this.day = calendar.get(Calendar.DAY_OF_MONTH);
			// One second before now, so the current moment is not excluded by the minimum.
			birthdayDp.setMinDate(System.currentTimeMillis() - 1000);
			// Stepping back a day makes the fields and the picker show today.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			this.year = calendar.get(Calendar.YEAR);
			this.month = calendar.get(Calendar.MONTH);
			this.day = calendar.get(Calendar.DAY_OF_MONTH);
			birthdayDp.updateDate(year, month, day);
		}
}
