package com.ralbetec.jalnoren.android.audio.service;

import android.content.Context;
import android.content.Intent;

/**
 * Controls the background audio service from screens that leave audio behind.
 */
public final class AudioPlayHelper {

    private static final String MUSIC_SERVICE = "com.ralbetec.jalnoren.android.audio.MusicService";
    /** The play action that the service's notification receiver (MediaNotificationManager) handles. */
    private static final String ACTION_PLAY = "com.ralbetec.jalnoren.android.audio.play";

    private AudioPlayHelper() {
    }

    /** Stops audio playback: the music service ends and releases its player. */
    public static void stopPlay(Context context) {
        if (context == null) {
            return;
        }
        context.stopService(new Intent().setClassName(context, MUSIC_SERVICE));
    }

    /** Resumes the paused audio through the music service's play action. */
    public static void resumePlay(Context context) {
        if (context == null) {
            return;
        }
        context.sendBroadcast(new Intent(ACTION_PLAY).setPackage(context.getPackageName()));
    }
}
