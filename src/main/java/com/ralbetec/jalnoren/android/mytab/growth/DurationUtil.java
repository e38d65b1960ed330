package com.ralbetec.jalnoren.android.mytab.growth;

import android.content.Context;

import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Times of the growth report. Play and usage times are in seconds; the report shows whole minutes
 * and leaves out anything under a minute.
 */
public final class DurationUtil {

    private DurationUtil() {
    }

    public static float toMinutes(long seconds) {
        return seconds / 60f;
    }

    /**
     * Under one minute: too short to show.
     */
    public static boolean isTooShort(float seconds) {
        return seconds < 60;
    }

    public static String formatMinutes(float seconds) {
        return String.valueOf(Math.round(seconds / 60f));
    }

    /**
     * "MM.dd-MM.dd" from the first to the seventh day of the list (days are yyyyMMdd numbers).
     */
    public static String formatDateRange(List<UserUsageEntry> usageList) {
        if (usageList == null || usageList.isEmpty()) {
            return "";
        }
        int first = usageList.get(0).getCreateDay();
        int last = usageList.get(Math.min(6, usageList.size() - 1)).getCreateDay();
        return monthDay(first) + "-" + monthDay(last);
    }

    static String monthDay(int day) {
        return String.format(java.util.Locale.US, "%02d.%02d", day / 100 % 100, day % 100);
    }

    /**
     * The seven x-axis labels of the sample week.
     */
    public static List<String> getWeekLabels() {
        List<String> labels = new ArrayList<>();
        for (String label : context().getResources().getStringArray(R.array.my_tab_growth_week_labels)) {
            labels.add(label);
        }
        return labels;
    }

    /**
     * The sample most-watched list shown while logged out (grey rows).
     */
    public static List<FavoriteVideo> getFavoriteVideos() {
        String[] names = context().getResources().getStringArray(R.array.my_tab_growth_sample_videos);
        long[] times = {42 * 60, 25 * 60, 12 * 60};
        List<FavoriteVideo> list = new ArrayList<>();
        for (int i = 0; i < names.length && i < times.length; i++) {
            FavoriteVideo video = new FavoriteVideo();
            video.setType(1);
            video.setAlbumName(names[i]);
            video.setPlayTime(times[i]);
            video.setEditable(false);
            video.setDisabled(true);
            list.add(video);
        }
        return list;
    }

    private static Context context() {
        return BaseApplication.getContext();
    }
}
