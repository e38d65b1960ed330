package com.ralbetec.jalnoren.android.audio.service;

import android.content.Context;
import android.content.Intent;

/**
 * Controls the background audio service from screens that leave audio behind.
 */
public final class AudioPlayHelper {

    private static final String MUSIC_SERVICE = "com.ralbetec.jalnoren.android.audio.MusicService";

    private AudioPlayHelper() {
    }

    /** Stops audio playback: the music service ends and releases its player. */
    public static void stopPlay(Context context) {
        if (context == null) {
            return;
        }
        context.stopService(new Intent().setClassName(context, MUSIC_SERVICE));
    }
}
