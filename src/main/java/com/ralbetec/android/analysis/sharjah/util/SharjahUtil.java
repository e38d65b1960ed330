package com.ralbetec.android.analysis.sharjah.util;

import android.app.Activity;

import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * Day numbers (yyyyMMdd) for the usage records, the 24-hour window of the low-age version and
 * the class on show.
 */
public class SharjahUtil {

    /**
     * The low-age version sends at most this many events in 24 hours.
     */
    static final int UPLOAD_LIMIT = 200;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static final SharjahUtil INSTANCE = new SharjahUtil();

    private final Deque<Long> recordTimes = new ArrayDeque<>();

    public static SharjahUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Notes that an event was recorded now, for the 24-hour limit.
     */
    public synchronized void markRecorded(long now) {
        recordTimes.addLast(now);
        dropOlderThanADay(now);
    }

    public synchronized boolean isUploadLimitReached() {
        dropOlderThanADay(System.currentTimeMillis());
        return recordTimes.size() >= UPLOAD_LIMIT;
    }

    private void dropOlderThanADay(long now) {
        while (!recordTimes.isEmpty() && now - recordTimes.peekFirst() >= DAY_MILLIS) {
            recordTimes.removeFirst();
        }
    }

    /**
     * An event is still sent when it was made in the last 24 hours and not in the future.
     */
    public boolean isValidCreateDate(long createDate) {
        long now = System.currentTimeMillis();
        return createDate <= now && now - createDate < DAY_MILLIS;
    }

    public String getCurrentClassName() {
        Activity activity = BusinessLogicManager.getInstance().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    public int getDayOfTimestamp(long timestamp) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timestamp)));
    }

    /**
     * The last seven days, oldest first, ending today.
     */
    public int[] getRecentDays() {
        int[] days = new int[7];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        for (int i = 0; i < days.length; i++) {
            days[i] = getDayOfTimestamp(calendar.getTimeInMillis());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return days;
    }
}
