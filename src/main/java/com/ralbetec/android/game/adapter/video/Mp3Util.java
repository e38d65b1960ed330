/*
 * Plays a short asset sound through one shared static MediaPlayer, but only for NO_NET and ERROR.
 * Each of these plays at most once until resetSound clears its flag in the "cue_tone" preferences
 * store. Every other Mp3 value leaves name null and returns without playing. An existing player is
 * reset and reused; the sound is prepared asynchronously, started when ready, and released through
 * destroy on completion. Exceptions while opening or preparing are printed and swallowed.
 */
package com.ralbetec.android.game.adapter.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralbetec.android.base.util.SpUtil;

/**
 * 播放 MP3 对应assets里的音频文件
 */
public class Mp3Util {

    /**
     * Shared by all calls; destroy releases it and sets it to null, so the next play creates a
     * fresh one.
     */
    private static MediaPlayer mMediaPlayer;
    /**
     * Preference keys in the "cue_tone" store, separate from the enum constants with similar
     * names.
     */
    private static final String NO_NET = "not_net";
    private static final String PLAYED_ERROR = "played_error";

    public enum Mp3 {
        SPLASH, NO_NET, ERROR, SLEEP_DAY, SLEEP_NIGHT,
        WATCH_TIME_DEFAULT, WATCH_TIME_3_6, WATCH_TIME_6_8, WATCH_TIME_8_9,
        WATCH_TIME_9_10, WATCH_TIME_10_1130, WATCH_TIME_1130_13, WATCH_TIME_13_14,
        WATCH_TIME_14_15, WATCH_TIME_15_16, WATCH_TIME_16_17, WATCH_TIME_17_18,
        WATCH_TIME_18_21, WATCH_TIME_21_0, DISTANCE, SETTING, APP_GUIDE, AGE_SELECT_GUIDE,
        APP_GUIDE_CLICK
    }

    public static void playMp3(final Context context, final Mp3 resource) {
        String name = null;
        switch (resource) {
            case NO_NET:
                // The flag is set before playback is tried, so a sound that then fails to open
                // still counts as played.
                if (!SpUtil.getInstance("cue_tone").getBoolean(NO_NET, false)) {
                    SpUtil.getInstance("cue_tone").putBoolean(NO_NET, true);
                    name = "no_net.mp3";
                }
                break;
            case ERROR:
                if (!SpUtil.getInstance("cue_tone").getBoolean(PLAYED_ERROR, false)) {
                    SpUtil.getInstance("cue_tone").putBoolean(PLAYED_ERROR, true);
                    name = "error.mp3";
                }
                break;
        }
        if (name == null) {
            return;
        }
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(name);
            try {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                } else {
                    // Returns a reused player to the idle state so that setDataSource may be
                    // called again.
                    mMediaPlayer.reset();
                }
                mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
            } finally {
                // The descriptor may be closed once setDataSource returns, and the finally block
                // closes it even if that call throws.
                afd.close();
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            // The sound starts only once asynchronous preparation finishes, not right after
            // prepareAsync.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    if (resource == Mp3.SPLASH) {
                        mMediaPlayer.setVolume(0.3f, 0.3f);
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released after every sound, so a following play builds a new
                    // one.
                    destroy();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player; with a null player it does nothing, so repeated calls are
     * harmless.
     */
    public static void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Re-arms both one-time sounds so each can play once more.
     */
    public static void resetSound() {
        SpUtil.getInstance("cue_tone").putBoolean(NO_NET, false);
        SpUtil.getInstance("cue_tone").putBoolean(PLAYED_ERROR, false);
    }

}
