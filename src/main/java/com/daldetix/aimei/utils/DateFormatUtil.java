package com.daldetix.aimei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * The current time down to the millisecond, e.g. 20200305142501123; used to name files.
     */
    public static String getCurTimeString() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Two calls in
        // the same millisecond return the same string.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
