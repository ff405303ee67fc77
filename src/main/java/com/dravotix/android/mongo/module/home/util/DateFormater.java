/*
 * Turns a past timestamp into a short Chinese relative-time label. Elapsed time is truncated
 * through seconds, minutes, hours and days, and the largest nonzero unit is reported.
 */
package com.dravotix.android.mongo.module.home.util;

public class DateFormater {
    
    public static final int DAY_PER_WEEK = 7;
    public static final int MILLIS_PER_SEC = 1000;
    public static final int SEC_PER_MIN = 60;
    public static final int MIN_PER_HOUR = 60;
    public static final int HOUR_PER_DAY = 24;

    /**
     * @see android.text.format.DateUtils#getRelativeTimeSpanString(long, long, long, int)
     * @param millis  毫秒
     * @return 距离现在多久 ，最大时间周
     */
    public static String getRelativeTimeSpanString(long millis){
        long currentMillis =System.currentTimeMillis() - millis;
        // Timestamps at or after the current time yield the placeholder "---".
        if(currentMillis <= 0){
            return "---";
        }

        long elapsedSeconds = currentMillis/MILLIS_PER_SEC;

        long minutes = elapsedSeconds/SEC_PER_MIN;
        long hours = minutes/MIN_PER_HOUR;
        long days = hours/HOUR_PER_DAY;

        long weeks = days/DAY_PER_WEEK;
        // Any gap of seven days or more gives the same one-week label; e.g. 90,000,000 ms is 25
        // hours, so 1 day and "1天前".
        if(weeks >0){
            return "1周前";
        }
        if(days >0){
            return days+"天前";
        }
        if(hours > 0){
            return hours+"小时前";
        }
        return minutes >= 0?(minutes+"分钟前"):"---";
    }
}
