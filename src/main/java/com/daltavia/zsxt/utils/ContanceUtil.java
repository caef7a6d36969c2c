package com.daltavia.zsxt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the lists.
 */
public class ContanceUtil {
    public static final String yyyymmdd = "yyyy-MM-dd";

    /** 列表刷新时间 */
    public static String getTime(Date date) {
        // A new formatter on each call, since one SimpleDateFormat must not be shared across
        // threads.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** seconds: Unix time in seconds, as the server sends crdate */
    public static String transferLongToDate(String dateFormat, long seconds) {
        // e.g. 1700000000 s becomes 1700000000000 ms. The L keeps the product a long.
        return new SimpleDateFormat(dateFormat, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
