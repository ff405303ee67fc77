/*
 * Date and duration text helpers: formatDate reformats a seconds-precision timestamp string to
 * minute precision, and the formatDuring overloads turn millisecond spans into day, hour and
 * minute text.
 */
package com.dravotix.android.mongo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(String str) {
        String time = "";
        Date date;
        try {
            // On a parse failure the empty string is returned.
            date = dateFormat1.parse(str);
            time = dateFormat.format(new Date(date.getTime()));
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public static String formatDuring(long during) {
        // For example, 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // "1天1小时1分钟". Zero parts are skipped, so a span under one minute gives an empty string.
        long days = during / (1000 * 60 * 60 * 24);
        long hours = (during % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (during % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (during % (1000 * 60)) / 1000;
        StringBuilder sb = new StringBuilder();
        if (days != 0) {
            sb.append(days + "天");
        }
        if (hours != 0) {
            sb.append(hours + "小时");
        }
        if (minutes != 0) {
            sb.append(minutes + "分钟");
        }
        return sb.toString();
    }

    public static String formatDuring(Date mDate, Date endDate) {
        return formatDuring(endDate.getTime() - mDate.getTime());
    }

    public static String formatDuring(String mDate, String endDate) {
        // Both strings must parse as longs, or Long.valueOf throws NumberFormatException.
        return formatDuring(Long.valueOf(mDate) - Long.valueOf(endDate));
    }

    /**
     * 获取当前时间的时
     */
    public static int currentHourOfDay() {
        final Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }
}
