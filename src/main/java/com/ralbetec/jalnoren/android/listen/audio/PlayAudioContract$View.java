package com.ralbetec.jalnoren.android.listen.audio;

import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;

/**
 * Callbacks the presenter sends to the page on connection, playback state and track changes.
 */
public interface PlayAudioContract$View extends IBaseView {
    void onConnect(PlaybackStateCompat state);

    void onPlaybackStateChanged(PlaybackStateCompat state);

    void onMetadataChanged(AudioDetailBean audioDetail);
}
