package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.android.mvp.ifs.IBaseView;

import java.util.List;

/**
 * 最近播放页的视图
 */
public interface RecentView extends IBaseView {

    /**
     * Rows of the latest area; null keeps the current rows.
     */
    void showRecentList(List<RecentAudioBean> list);
}
