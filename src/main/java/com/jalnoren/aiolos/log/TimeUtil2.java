package com.jalnoren.aiolos.log;

import java.util.TimeZone;

public class TimeUtil2 {

    /**
     * Seconds since the epoch, the unit of every time the SDK uploads.
     */
    public static long getTimeStamp() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
