package com.ralbetec.jalnoren.core.service.util;

import java.util.Locale;

/**
 * Player clock texts: a position or a duration in milliseconds as "mm:ss", or "h:mm:ss" from one
 * hour on.
 */
public class DateUtil {

    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(int millis) {
        return formatDuration(millis);
    }
}
