/*
 * Plays one video at a time through a single process-wide instance, sending a MediaPlayer's output
 * to a TextureView's SurfaceTexture. init tears down any previous playback, records the caller's
 * place id, URL, local path and callback, starts async preparation, and then registers itself as
 * the view's surface listener. Playback begins when preparation finishes, and the surface may
 * arrive before or after that; setSurface reconciles the two through isPrepared and isAvailable.
 * When the surface is destroyed, the playback offset is saved and resumed on the next surface. The
 * public controls act only when the place id they receive matches the one set by init, or when
 * none is set.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.ralbetec.android.ad.interfaces.MediaInterface;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.IOException;

/**
 * 单例视频播放辅助类，通过TextureView播放视频
 */
public class VideoHelper implements TextureView.SurfaceTextureListener {
    private final static String TAG = "Video";
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * True while the player is prepared, attached to a live surface and not completed; start()
     * does nothing while it is false.
     */
    private volatile boolean isAvailable;
    private volatile boolean isPrepared;
    /**
     * Playback offset in milliseconds, saved by pause() or by surface destruction, and used as the
     * seek target by start(); 0 means start from the beginning.
     */
    private volatile int position;
    /**
     * When true the video plays once; when false, setLooping makes it repeat.
     */
    private boolean isAutoClose;
    private MediaInterface mediaInterface;
    private String videoUrl;
    private String videoPath;
    private TextureView textureView;
    private boolean isMute = false;
    /**
     * Owner of the current playback; while it is null, every caller's place id passes the guards.
     */
    private String placeId;
    /**
     * Stops onSurfaceTextureUpdated, which fires per frame, from logging more than once per init.
     */
    private boolean printUpdated = false;

    /**
     * Unguarded teardown used by init: clears the flags and saved offset, frees the Surface, stops
     * and frees the player, and drops the view. Player exceptions are logged, not rethrown.
     */
    private void release() {
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_release");
        isAvailable = false;
        isPrepared = false;
        position = 0;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.eP(placeId, TAG, () -> "VideoHelper_release:", e);
            e.printStackTrace();
        }
        textureView = null;
    }

    /**
     * Same teardown as release(), but only for the owning place id; other ids are logged and
     * ignored. The stored placeId is kept, so the owner keeps control until the next init.
     */
    public void release(String placeId) {
        if (this.placeId == null || this.placeId.equals(placeId)) {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release");
            isAvailable = false;
            isPrepared = false;
            position = 0;
            if (surface != null) {
                surface.release();
                surface = null;
            }
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_release:", e);
                e.printStackTrace();
            }
            textureView = null;
        } else {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_release placeId:" + placeId + ",placeId in use:" + this.placeId);
        }
    }

    /**
     * Lazily created: the holder class is initialised on the first call, and the JVM makes that
     * thread safe.
     */
    public static VideoHelper getDefault() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final VideoHelper instance = new VideoHelper();
    }

    private void initMediaPlayer(final boolean isMute) {
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_play: " + videoUrl);
        // A non-empty local path replaces the remote URL, so reStart() later reuses the same
        // source.
        if (!TextUtils.isEmpty(videoPath)) {
            videoUrl = videoPath;
        }
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_play_local: " + videoUrl);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
            // Loops when isAutoClose is false; a looping player does not raise onCompletion.
            mediaPlayer.setLooping(!isAutoClose);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    // Both values are whole seconds rounded down, with timeLeft one higher: a
                    // 15500 ms clip gives total 15 and timeLeft 16.
                    int total =(mediaPlayer.getDuration() / 1000);
                    int timeLeft = total + 1;
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_onPrepared: " + timeLeft);
                    if (mediaInterface != null) {
                        mediaInterface.onPrepared(total, timeLeft);
                    }
                    try {
                        if (mediaPlayer != null) {
                            // On API 26+ this seeks to the exact frame at 0 rather than the
                            // nearest sync frame.
                            if (Build.VERSION.SDK_INT >= 26) {
                                mediaPlayer.seekTo(0,MediaPlayer.SEEK_CLOSEST);
                            } else {
                                mediaPlayer.seekTo(0);
                            }
                            mediaPlayer.start();
                            // Playback starts even without a surface; setSurface later copies
                            // isPrepared into isAvailable when one arrives.
                            isAvailable = true;
                            // setMute only toggles while isPlaying() is true, which follows
                            // start(); from the false value set in init, the toggle silences the
                            // player.
                            if (isMute) {
                                setMute(placeId);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.eP(placeId, TAG, () -> "VideoHelper_onPrepared start:", e);
                        e.printStackTrace();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.eP(placeId, TAG, () -> "VideoHelper_onError what:" + what + ",extra：" + extra);
                    if (mediaInterface != null) {
                        mediaInterface.onError(what, extra);
                    }
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // onComplete follows onError.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        int duration = mediaPlayer.getDuration();
                        int totalDuration = duration / 1000;
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onCompletion: " + totalDuration);
                        if (mediaInterface != null) {
                            mediaInterface.onComplete(totalDuration);
                        }
                        // Blocks start() until a new surface or reStart() sets the flag again.
                        isAvailable = false;
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.eP(placeId, TAG, () -> "VideoHelper_initMediaPlayer:", e);
            e.printStackTrace();
            if (mediaInterface != null) {
                // Setup failures, such as a bad data source, reach the caller through the same
                // onError callback with fixed codes.
                mediaInterface.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * Acts only while no Surface is held, so per-frame calls cost nothing after the first attach.
     * When a player exists, it mirrors readiness into isAvailable, attaches the surface, and
     * resumes from any offset saved at surface destruction through start(), then clears that
     * offset.
     */
    private void setSurface(SurfaceTexture surfaceTexture) {
        if (surface == null) {
            surface = new Surface(surfaceTexture);
            try {
                if (mediaPlayer != null && surface.isValid()) {
                    isAvailable = isPrepared;
                    mediaPlayer.setSurface(surface);
                    if (position > 0) {
                        LogUtil.iP(placeId, TAG, () -> "VideoHelper_setSurface start: " + position);
                        start(placeId);
                        position = 0;
                    }
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_setSurface:", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Whole seconds rounded down, so 4700 ms gives 4; returns 0 when there is no player or the
     * query throws.
     */
    public int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                LogUtil.iP(placeId, TAG, () -> "VideoHelper_getCurrentPosition: " + currentPosition);
                return currentPosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Must run before any control, with a non-null view: it tears down the previous playback
     * without the place id guard, records the new owner and sources, creates and prepares the
     * player, and only then listens for the view's surface.
     */
    public void init(final Context context, String placeId, boolean isAutoClose, final TextureView textureView, String videoUrl,
                     String videoPath, MediaInterface mi, boolean isMute) {
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_init");
        this.release();
        // The volume state restarts unmuted; the isMute argument is applied later by one toggle in
        // onPrepared.
        this.isMute = false;
        this.placeId = placeId;
        this.isAutoClose = isAutoClose;
        this.textureView = textureView;
        this.videoUrl = videoUrl;
        this.videoPath = videoPath;
        this.mediaInterface = mi;
        this.printUpdated = false;
        initMediaPlayer(isMute);
        this.textureView.setSurfaceTextureListener(this);
    }

    public boolean isMute() {
        return isMute;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureAvailable");
        setSurface(surfaceTexture);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The texture is released here, and returning false tells the TextureView not to release
        // it itself.
        surfaceTexture.release();
        try {
            isAvailable = false;
            if (mediaPlayer != null) {
                // Saves the offset in milliseconds so setSurface can resume from it on the next
                // surface.
                position = mediaPlayer.getCurrentPosition();
                mediaPlayer.setSurface(null);
            }
        } catch (Exception e) {
            LogUtil.eP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureDestroyed:", e);
            e.printStackTrace();
        }
        // Clearing the Surface lets setSurface build a new one for the next texture.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        LogUtil.iP(placeId, TAG, () -> "VideoHelper_onDestroyed: " + position);
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (!printUpdated) {
            printUpdated = true;
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_onSurfaceTextureUpdated");
        }
        // Called every frame; setSurface returns at once while a Surface is held.
        setSurface(surfaceTexture);
    }

    /**
     * Pauses only a playing player and stores its millisecond offset, which start() later seeks
     * to.
     */
    public void pause(String placeId) {
        if (this.placeId == null || this.placeId.equals(placeId)) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_pause, mediaPlayer isPlaying:" + mediaPlayer.isPlaying());
                    mediaPlayer.pause();
                    position = mediaPlayer.getCurrentPosition();
                } else {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_pause has not excute, mediaPlayer isPlaying:" + (mediaPlayer != null ? mediaPlayer.isPlaying() : "null"));
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_pause:", e);
                e.printStackTrace();
            }
        } else {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_pause placeId:" + placeId + ",placeId in use:" + this.placeId);
        }
    }

    /**
     * Rewinds to the start of videoUrl with a blocking prepare on the calling thread, leaving the
     * player ready but not playing, with isAvailable true and position 0, so a later
     * start(placeId) plays from the top. It has no place id guard, and on failure isPrepared stays
     * false.
     */
    public void reStart() {
        if (mediaPlayer != null) {
            try {
                isPrepared = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.prepare();
                isPrepared = true;
                position = 0;
                isAvailable = true;
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_reStart:", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * While playing, switches between full volume (1, 1) and silence (0, 0) and flips isMute; a
     * paused or unprepared player leaves both unchanged.
     */
    public void setMute(String placeId) {
        if (this.placeId == null || this.placeId.equals(placeId)) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_mute");
                    if (isMute) {
                        mediaPlayer.setVolume(1, 1);
                    } else {
                        mediaPlayer.setVolume(0, 0);
                    }
                    isMute = !isMute;
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_setMute:", e);
                e.printStackTrace();
            }
        } else {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_setMute placeId:" + placeId + ",placeId in use:" + this.placeId);
        }
    }

    /**
     * Runs only when a player exists, is not already playing and isAvailable is set, seeking first
     * to the saved offset, which is 0 unless a pause or surface loss stored one.
     */
    public void start(String placeId) {
        if (this.placeId == null || this.placeId.equals(placeId)) {
            try {
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && isAvailable) {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_start: " +
                            mediaPlayer.getDuration() / 1000 + "_" + mediaPlayer.getCurrentPosition() / 1000);

                    if (Build.VERSION.SDK_INT >= 26) {
                        mediaPlayer.seekTo(position,MediaPlayer.SEEK_CLOSEST);
                    } else {
                        mediaPlayer.seekTo(position);
                    }
                    // Remaining time comes from the live position after start: 15500 ms total at
                    // 4200 ms gives 11300 / 1000 + 1 = 12 seconds.
                    mediaPlayer.start();
                    // 剩余秒数，加1取整
                    int totalDuration =(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000+1;
                    if (mediaInterface != null) {
                        mediaInterface.onUpdated(totalDuration);
                    }
                } else {
                    LogUtil.iP(placeId, TAG, () -> "VideoHelper_start has not excute");
                }
            } catch (Exception e) {
                LogUtil.eP(placeId, TAG, () -> "VideoHelper_start:", e);
                e.printStackTrace();
            }
        } else {
            LogUtil.iP(placeId, TAG, () -> "VideoHelper_start placeId:" + placeId + ",placeId in use:" + this.placeId);
        }
    }
}
