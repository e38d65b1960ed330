/*
 * Date helpers that shift a Date by an amount of a Calendar field and format epoch milliseconds as
 * a local date-time string.
 */
package com.ralbetec.android.develop.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间工具类
 */
public class DateUtil {

    //返回date加若干时间field后的Date
    public static Date addToDate(Date date,int field,int amount)
    {
        Calendar calendar = new GregorianCalendar();

        // On an exception such as a null date, the stack trace is printed and the calendar's time
        // is still returned, which is the current time if setTime failed.
        try {
            calendar.setTime(date);
            calendar.add(field, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar.getTime();
    }

    //格式化时间
    public static String formatTime(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

}
