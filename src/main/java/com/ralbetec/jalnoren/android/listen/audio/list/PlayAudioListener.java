package com.ralbetec.jalnoren.android.listen.audio.list;

import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

/**
 * The player page as its play-list fragment sees it.
 */
public interface PlayAudioListener {
    void showLoading();

    void showAudioColumnInfo();

    void hideAudioListFragment();

    void updateQueue(List<MediaSessionCompat.QueueItem> queue, String title);

    /** The list's media browser connected to the music service. */
    void onBrowserConnect();

    void playMedia();

    boolean isPause();

    void onCacheAvailable(int percentsAvailable, String audioId);

    /** The page's own listening time ran out. */
    void onLocalWatchTimeFinish();

    /** The music service's listening time ran out. */
    void onWatchTimeFinish();
}
