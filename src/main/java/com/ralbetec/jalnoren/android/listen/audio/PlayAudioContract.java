package com.ralbetec.jalnoren.android.listen.audio;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import androidx.annotation.NonNull;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioDetailBean;
import java.util.List;

/**
 * The audio player page and its presenter.
 */
public interface PlayAudioContract {

    /**
     * Callbacks the presenter sends to the page on connection, playback state and track changes.
     */
    interface View extends IBaseView {
        void onConnect(PlaybackStateCompat state);

        void onPlaybackStateChanged(PlaybackStateCompat state);

        void onMetadataChanged(AudioDetailBean audioDetail);
    }

    /**
     * Playback actions the audio page asks for. Most forward to the activity's media controller and do
     * nothing when none is attached.
     */
    interface Presenter extends IPresenter<View> {
        void next();

        void pause();

        void setPlayOrderMode();

        void playCurrentAudio();

        void unregisterCallback();

        void playMedia();

        void play();

        void setPlaySingleMode();

        void onControllerConnected();

        AudioDetailBean getAudioDetail();

        void sendCommand(@NonNull String action, Bundle extras, ResultReceiver cb);

        /**
         * The queue is replaced only on first use or when a non-empty, different album name arrives.
         */
        void updateQueue(List<MediaSessionCompat.QueueItem> queue, String albumName);

        void playNext();

        void seekTo(long position);

        PlaybackStateCompat getState();

        void skipToPrevious();
    }
}
