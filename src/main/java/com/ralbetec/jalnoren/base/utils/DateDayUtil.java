/*
 * Holds a shared static Calendar and a regex for hyphen-separated dates of four, two and two
 * digits.
 */
package com.ralbetec.jalnoren.base.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

public class DateDayUtil {

    private static Calendar calendar =  Calendar.getInstance();
    private static Pattern datePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

}
