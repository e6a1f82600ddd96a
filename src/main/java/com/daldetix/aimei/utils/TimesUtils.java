/*
 * Turns an epoch-millisecond time into a short Chinese relative time text.
 */
package com.daldetix.aimei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimesUtils {

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Relative time of an epoch-millisecond value: 刚刚, n分钟前, n小时前, n天前, and the date after 30 days.
     */
    public static String getTimeAgo(Long time) {
        // Integer division floors, so a diff of 5,400,000 ms (90 minutes) gives 1小时前; a time in
        // the future gives a negative diff and 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
