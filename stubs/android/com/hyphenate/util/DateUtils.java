/*
 * Stand-in for the Hyphenate chat SDK's message time formatting: the time alone for today,
 * "昨天" and the time for yesterday, the full date otherwise.
 */
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (date.getTime() >= today) {
            return time;
        }
        if (date.getTime() >= today - 24L * 3600 * 1000) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(date);
    }
}
