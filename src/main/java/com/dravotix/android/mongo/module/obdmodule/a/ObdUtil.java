package com.dravotix.android.mongo.module.obdmodule.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date and phone helpers of the box's screens. */
public class ObdUtil {

	/** Whole calendar days from start to end (negative when end is earlier). */
	public static int daysBetween(Date start, Date end) throws ParseException {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		long from = day.parse(day.format(start)).getTime();
		long to = day.parse(day.format(end)).getTime();
		return (int) Math.round((to - from) / 86400000d);
	}

	/** The phone with its middle four digits hidden ("13700000077" shows as "137****0077"); shorter text as given. */
	public static String getEncryptPhoneNum(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
