package com.dravotix.android.spruce.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** yyyy-MM-dd */
	public static String stringFromDay(Date date) {
		return stringFromTime(date, "yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String stringFromDate24(Date date) {
		return stringFromTime(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String stringFromTime(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Null when the text does not match the pattern. */
	public static Date timeFromString(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
	}
}
