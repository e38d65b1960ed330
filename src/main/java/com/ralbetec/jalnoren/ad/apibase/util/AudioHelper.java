/*
 * Plays one audio URL at a time through a single MediaPlayer shared by the whole process, owned by
 * the place id passed to init. init releases any previous player and prepares the new source
 * asynchronously. The prepared listener starts playback unless a pause arrived during preparation,
 * and completion releases the player. pause, start and release(String) ignore calls whose place id
 * differs from the current one. The flags prepareing, playing and pauseAfterPrepare carry state
 * between these calls and the player callbacks.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.ralbetec.android.ad.interfaces.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Description:音频播放
 */
public class AudioHelper {
    private static final String TAG = "Audio";
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    private String placeId;
    private MediaInterface mediaInterface;
    /**
     * True from the end of setup until onPrepared runs; while it is set, start does not call
     * MediaPlayer.start on an unprepared player.
     */
    private volatile boolean prepareing;
    /**
     * Playback intent rather than actual player state: it becomes true as soon as setup finishes,
     * before preparation completes.
     */
    private boolean playing;
    /**
     * Set by pause while the player is preparing; onPrepared reads it once, clears it, and then
     * skips starting.
     */
    private volatile boolean pauseAfterPrepare;

    public static AudioHelper getDefault() {
        return AudioHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioHelper instance = new AudioHelper();
    }

    public void init(Context context, String placeId, String url, MediaInterface mediaInterface) {
        // The private release has no place-id check, so a new init always stops the previous
        // player, whoever owned it.
        release();
        this.placeId = placeId;
        this.audioUrl = url;
        this.mediaInterface = mediaInterface;
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_play: " + audioUrl);
        mediaPlayer = new MediaPlayer();
        pauseAfterPrepare = false;
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared");
                    try {
                        // Cleared first so that a later start calls MediaPlayer.start directly on
                        // the now-prepared player.
                        prepareing = false;
                        // After a pause during preparation the player stays prepared but idle; a
                        // later start resumes it because prepareing is now false.
                        if (pauseAfterPrepare) {
                            pauseAfterPrepare = false;
                            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared pauseAfterPrepare");
                            return;
                        }
                        // The field becomes null once a release has run.
                        if (mediaPlayer != null) {
                            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared mediaPlayer.start");
                            mediaPlayer.start();
                        } else {
                            LogUtil.iP(placeId, TAG, () -> "AudioHelper_onPrepared mediaPlayer is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onError what:" + what + ",extra：" + extra);
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning false makes MediaPlayer call the completion listener next, which
                    // releases the player.
                    return false;
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_onCompletion");
                    // placeId here reads the outer field at call time, so it always passes the
                    // owner check in release(String).
                    AudioHelper.this.release(placeId);
                }
            });
            // The flags are set only when every setup step succeeded; if setup throws, they keep
            // their previous values.
            prepareing = true;
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaInterface != null) {
                // Setup failures reach the same onError callback as playback errors, with fixed
                // unknown and IO codes.
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void pause(String placeId) {
        // Before the first init, placeId is null and every caller is let through.
        if (null != this.placeId && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }

        try {
            // Three cases: actively playing, so pause now; still preparing, so defer the pause to
            // onPrepared; otherwise only log.
            if (playing && mediaPlayer != null && mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause, playing:" + playing + ",mediaPlayer isPlaying:" + mediaPlayer.isPlaying());
                mediaPlayer.pause();
                playing = false;
            } else {
                if (prepareing) {
                    //准备加载中
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_pauseprepareing:" + prepareing);
                    pauseAfterPrepare = true;
                    // Clearing playing lets a later start pass its guard and cancel the deferred
                    // pause.
                    playing = false;
                } else {
                    LogUtil.iP(placeId, TAG, () -> "AudioHelper_pause has not excute, playing:" + playing
                            + ",mediaPlayer isPlaying:" + (mediaPlayer != null ? mediaPlayer.isPlaying() : "null"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(String placeId) {
        if (null != this.placeId && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_start placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }
        try {
            // start acts only after a pause. Right after init, playing is already true, so start
            // does nothing and onPrepared starts playback.
            if (!playing && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                LogUtil.iP(placeId, TAG, () -> "AudioHelper_start");
                // While still preparing, the player is not started here; clearing
                // pauseAfterPrepare lets onPrepared start it instead.
                if (!prepareing) {
                    mediaPlayer.start();
                }
                playing = true;
                pauseAfterPrepare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player only for its owning place; prepareing is left unchanged.
     */
    public void release(String placeId) {
        if (null != this.placeId && !this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "AudioHelper_release placeId:" + placeId + ",placeId in use:" + this.placeId);
            return;
        }
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_release");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only by init, with no owner check, so any earlier player is freed before a new one is
     * created.
     */
    private void release() {
        LogUtil.iP(placeId, TAG, () -> "AudioHelper_release for init");
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
