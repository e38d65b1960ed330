package com.ralbetec.android.game.adapter.video.bean;

/**
 * A play position (ms); games send it as any JSON number.
 */
public class VideoPositionBean {
    private Object position;

    public Object getPosition() {
        return position;
    }

    public VideoPositionBean setPosition(Object position) {
        this.position = position;
        return this;
    }

    /**
     * How often (ms) the game wants the play position.
     */
    public static class VideoIntervalBean {
        private int interval;

        public int getInterval() {
            return interval;
        }
    }
}
