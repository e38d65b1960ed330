package com.ralbetec.jalnoren.android.listen.albumdetail;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * 专辑详情页的 Presenter
 */
public interface IAlbumDetailPresenter extends IPresenter<IAlbumDetailView> {

    /**
     * Loads the album; only the first load switches between the loading, content and error views.
     * sourceArea is the entry the page was opened from.
     */
    void loadAlbumDetail(boolean isFirst, int albumId, String coverUrl, String sourceArea, MediaControllerCompat mediaController);
}
