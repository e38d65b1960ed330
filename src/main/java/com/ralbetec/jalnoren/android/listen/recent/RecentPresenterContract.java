package com.ralbetec.jalnoren.android.listen.recent;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 最近播放页的 Presenter
 */
public interface RecentPresenterContract extends IPresenter<RecentView> {

    /**
     * Loads the latest area; the controller tells which row plays now.
     */
    void loadRecentList(boolean showLoading, MediaControllerCompat controller);
}
