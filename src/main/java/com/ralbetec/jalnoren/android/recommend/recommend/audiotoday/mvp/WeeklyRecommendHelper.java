package com.ralbetec.jalnoren.android.recommend.recommend.audiotoday.mvp;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;

import java.util.List;

/**
 * The week's recommended audio list that the audio-today page shows in its "Audio_WeeklyRecommend"
 * area. Nothing in the app fetches such a list yet: it stays null, and the page leaves the area out.
 */
public final class WeeklyRecommendHelper {

    public static final WeeklyRecommendHelper INSTANCE = new WeeklyRecommendHelper();

    private List<DataBean<MainFieldDataBean>> weeklyRecommendList;

    private WeeklyRecommendHelper() {
    }

    /** The week's list, null when none is known. */
    public synchronized List<DataBean<MainFieldDataBean>> getWeeklyRecommendList() {
        return weeklyRecommendList;
    }
}
