package com.ralbetec.jalnoren.android.audio;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.exo.ExoAudioControl;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;

/**
 * The music service's player: one audio at a time through the app's media player layer
 * (ExoAudioControl), with its states told as PlaybackStateCompat states.
 */
public class AudioPlayer implements IVideoPlayCallback {

    private static final String TAG = "AudioPlayer";

    public interface Callback {
        /** PLAYING, PAUSED, BUFFERING or STOPPED. */
        void onPlaybackStatusChanged(int state);

        void onCompletion();

        void onError(String error);
    }

    private final ExoAudioControl control;
    private Callback callback;
    private String currentUrl;
    private int state = PlaybackStateCompat.STATE_NONE;

    public AudioPlayer(Context context) {
        control = new ExoAudioControl(context.getApplicationContext(), this);
        control.initPlayer(null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Plays url from startMs; the url already loaded goes on where it is. An HLS list (.m3u8) takes
     * the layer's HLS source.
     */
    public void play(String url, long startMs) {
        if (url == null) {
            return;
        }
        if (url.equals(currentUrl)) {
            control.playStart();
            return;
        }
        currentUrl = url;
        control.playPrepare(url, url.contains(".m3u8") ? 1 : 0, true);
        if (startMs > 0) {
            control.seekTo(startMs);
        }
    }

    public void pause() {
        control.playPause();
    }

    public void stop() {
        currentUrl = null;
        control.playStop();
        changeState(PlaybackStateCompat.STATE_STOPPED);
    }

    public void seekTo(long positionMs) {
        control.seekTo(positionMs);
    }

    public boolean isPlaying() {
        return control.isPlaying();
    }

    public long getCurrentPosition() {
        return control.getCurrentPosition();
    }

    public int getState() {
        return state;
    }

    public void release() {
        currentUrl = null;
        control.releasePlayer();
    }

    /** The layer's codes: 2 buffering, 3 playing, 5 paused when ready, 4 ended, 1 idle. */
    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        L.debug(TAG, "onPlayStateChanged " + playWhenReady + " " + playbackState);
        if (playbackState == 2) {
            changeState(PlaybackStateCompat.STATE_BUFFERING);
        } else if (playbackState == 3) {
            changeState(playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
        } else if (playbackState == 5) {
            changeState(PlaybackStateCompat.STATE_PAUSED);
        } else if (playbackState == 4) {
            currentUrl = null;
            state = PlaybackStateCompat.STATE_STOPPED;
            if (callback != null) {
                callback.onCompletion();
            }
        }
    }

    @Override
    public void onPlayFailed(int from, VideoException e) {
        currentUrl = null;
        state = PlaybackStateCompat.STATE_ERROR;
        if (callback != null) {
            callback.onError(e == null ? "" : e.getMessage());
        }
    }

    private void changeState(int newState) {
        if (state != newState) {
            state = newState;
            if (callback != null) {
                callback.onPlaybackStatusChanged(newState);
            }
        }
    }

    @Override
    public void onADShowed(int type, boolean isShow) {
    }

    @Override
    public int onBufferingUpdate(int percent) {
        return percent;
    }

    @Override
    public void onCallIdle() {
    }

    @Override
    public void onCallOffHook() {
    }

    @Override
    public void onCallRinging() {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlaySuccess() {
    }

    @Override
    public void onPlaySuppressed(boolean isSuppressed) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onTracksChanged(int trackCount) {
    }

    @Override
    public void slowSpeedDetection(boolean isCheck) {
    }
}
