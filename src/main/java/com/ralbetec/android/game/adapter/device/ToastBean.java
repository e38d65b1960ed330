package com.ralbetec.android.game.adapter.device;

/**
 * A toast a game asks for: duration "short", "long" or "custom" with durationCustom in ms.
 */
class ToastBean {
    private String content;
    private String duration;
    private int durationCustom;

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getDurationCustom() {
        return durationCustom;
    }

    public void setDurationCustom(int durationCustom) {
        this.durationCustom = durationCustom;
    }
}
