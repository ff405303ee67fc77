/*
 * Static text helpers for display. One turns '#'-delimited segments into HTML font tags. Others
 * check digit-only strings and 17-character codes, and mask a phone string's middle. The rest
 * reformat mileage, discount, date-slot and "<br>" texts for the screen.
 */
package com.dravotix.android.mongo.util;

import android.text.TextUtils;

public class StringUtil {
    
    /**
    * @Description:将文本中的需要高亮的字添加HTML高亮属性
    * @param text     要处理的文本 
    * @param colorStr 高亮的颜色，html格式
    * @return         返回一个存在HTML属性的字符串
    */
    public static String getHtml(String text, String colorStr) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        
        String result = "";
        // Splitting on '#' puts the marked text at odd indices: "a#b#c" gives ["a","b","c"], so
        // only "b" is wrapped. A leading '#' yields an empty first entry, so "#b#" gives ["", "b"]
        // and becomes a single colored "b". Trailing empty pieces are dropped by split.
        String[] messageArray = text.split("#");

        for (int i = 0; i < messageArray.length; i++) {
            if ((i % 2) == 1) {
                result += String.format("<font color=\"%s\">%s</font>", colorStr, messageArray[i]);
            } else {
                result += messageArray[i];
            }
        }

        return result;
    }
    
    public static boolean isNumeric(String str){ 
    	// A blank or whitespace-only string is rejected here, because the pattern's '*' would
    	// otherwise accept an empty string.
    	if(str != null && !"".equals(str.trim())){
    		// The match is against the untrimmed string, so " 12" fails because a space is not a
    		// digit.
    		return str.matches("^[0-9]*$"); 
    	}
        return false; 
   }
    
    private static String replaceByChar(String content, String reg, String replaceChar) {
        return content.replaceAll(reg, replaceChar);
    }
    
    /**
     * 替换手机号中间的号码为*
     */
    public static String replacePhoneNum(String phone) {
        // Each character that has at least three characters before it and three after it is
        // replaced. "13812345678" (11 chars) becomes "138*****678", while strings of six
        // characters or fewer come back unchanged.
        return replaceByChar(phone, "(?<=.{3}).(?=.{3})", "*");
    }
    public static boolean vinCodeMatchRule(String vinString) {
        // Seventeen characters drawn from digits and the letters other than I, O and Q, in either
        // case.
        String regex = "^[\\da-hj-npr-zA-HJ-NPR-Z]{17}$";
        if (vinString == null || vinString.length() <= 0) {
            return false;
        }
        return vinString.matches(regex);
    }

    /** A mileage as a whole number of km: "12345.6" gives "12345". */
    public static String subKmFromat(String km) {
        if (TextUtils.isEmpty(km)) {
            return "0";
        }
        int dot = km.indexOf('.');
        // With no dot the text is returned as is. ".5" gives "", since nothing precedes the dot.
        return dot < 0 ? km : km.substring(0, dot);
    }

    /** A discount rate as the tenths shown before "折": "0.85" gives "8.5", "0.8" gives "8". */
    public static String subDsString(String ds) {
        // "1" gives 10, which stripTrailingZeros turns into 1E+1, and toPlainString prints it back
        // as "10". A null or non-numeric input throws from the BigDecimal constructor.
        return new java.math.BigDecimal(ds).multiply(java.math.BigDecimal.TEN).stripTrailingZeros().toPlainString();
    }

    /** A booked slot: "2026-12-21 09:00", "2026-12-21 09:30", "周一" give "2026-12-21 周一 09:00-09:30". */
    public static String appendDate(String begin, String end, String dayOfWeek) {
        if (TextUtils.isEmpty(begin)) {
            return "";
        }
        // The date part is whatever precedes the first space. Without a space, only the date and
        // weekday are output.
        String[] from = begin.split(" ");
        String[] to = TextUtils.isEmpty(end) ? new String[0] : end.split(" ");
        StringBuilder sb = new StringBuilder(from[0]);
        if (!TextUtils.isEmpty(dayOfWeek)) {
            sb.append(' ').append(dayOfWeek);
        }
        if (from.length > 1) {
            sb.append(' ').append(from[1]);
            // The "-end" time is appended only when both begin and end carry a time part after a
            // space.
            if (to.length > 1) {
                sb.append('-').append(to[1]);
            }
        }
        return sb.toString();
    }

    /** A coupon text from the server: its last "<br>" dropped, the others made line breaks; null gives "". */
    public static String subLastBRAndRepalce(String text) {
        if (text == null) {
            return "";
        }
        // Only one trailing "<br>" (four characters) is cut. Any earlier ones, and a second
        // trailing one, become newlines.
        if (text.endsWith("<br>")) {
            text = text.substring(0, text.length() - 4);
        }
        return text.replace("<br>", "\n");
    }
}
