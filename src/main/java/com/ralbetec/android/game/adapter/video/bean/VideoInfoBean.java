package com.ralbetec.android.game.adapter.video.bean;

/**
 * What a game is told about its video, as JSON.
 */
public class VideoInfoBean {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public VideoInfoBean setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * A player error, and whether playing again may work (false without network).
     */
    public static class VideoErrorBean {
        private String errMsg;
        private boolean retryable;

        public VideoErrorBean setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public VideoErrorBean setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }
    }

    /**
     * A player state sent to the game: onPlay, onPause, onStop, onBuffering.
     */
    public static class VideoStateToGameBean {
        private String event;

        public VideoStateToGameBean setEvent(String event) {
            this.event = event;
            return this;
        }
    }
}
