package com.daldetix.aimei.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time headers of the chat list.
 */
public class ImDateUtil {

    /**
     * Messages within this many milliseconds of the last shown header get no header of their own.
     */
    private static final long INTERVAL = 5 * 60 * 1000;

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else {
            // Compares day numbers within the same year only. From Jan 1, a message of Dec 31
            // takes the year branch and shows the full date rather than "昨天". A future time gives
            // a negative count and uses the month-day pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "昨天 HH:mm" : "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static boolean isCloseEnough(long time1, long time2) {
        // The order of the two times does not matter. 12:00:00 and 12:04:59 count as close;
        // 12:05:00 does not.
        return Math.abs(time1 - time2) < INTERVAL;
    }
}
