package com.ralbetec.android.game.adapter.audio;

/**
 * A sound's state sent to the game (onPlay, onPause, onStop, onEnded).
 */
class AudioStateEvent {
    private final String audioId;
    private final String event;

    AudioStateEvent(String audioId, String event) {
        this.audioId = audioId;
        this.event = event;
    }

    /**
     * A sound that failed to play.
     */
    static class ErrorStateEvent {
        private final String audioId;
        private final String errMsg;

        ErrorStateEvent(String audioId, String errMsg) {
            this.audioId = audioId;
            this.errMsg = errMsg;
        }
    }
}
