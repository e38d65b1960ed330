/*
 * Formats the current time as a yyyy-MM-dd string, using the device's default time zone and
 * locale.
 */
package com.ralbetec.android.ad.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String timeToDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }
}
