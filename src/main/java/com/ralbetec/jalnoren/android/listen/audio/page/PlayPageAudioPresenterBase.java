package com.ralbetec.jalnoren.android.listen.audio.page;

import android.support.v4.media.session.MediaControllerCompat;

import com.ralbetec.android.mvp.ifs.IPresenter;

/**
 * Loads the album shown on the player's album page; isShowLoading swaps the loading, content and
 * error views.
 */
public interface PlayPageAudioPresenterBase extends IPresenter<PlayPageAudioView> {
    void loadAlbumDetail(boolean isShowLoading, int albumId, String albumImage, String albumName,
                         MediaControllerCompat controllerCompat);
}
