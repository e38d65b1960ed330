package com.ralbetec.android.game.adapter.voiceevaluation;

/**
 * Posted with the user's answer to the game page's record audio permission request.
 */
public class AudioRecordPermissionEvent {
    private final boolean granted;

    public AudioRecordPermissionEvent(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
