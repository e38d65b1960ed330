/*
 * Collects the settings for one playback, namely play type, definition, source type and prepare
 * type, plus a live policy ID and live type. Every setter returns this so values chain, as in new
 * VideoPlayBean().setPlayType(1).setDefinition(d).
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

public class VideoPlayBean {
    /**
     * Unset int fields read as 0 and unset strings as null.
     */
    private int playType;

    private String definition ;

    private int sourceType;

    /** How the player prepares the address (the file type of a cached or downloaded copy). */
    private int prepareType;

    private String livePolicyId;

    private int liveType;

    public int getPlayType() {
        return playType;
    }

    public String getDefinition() {
        return definition;
    }

    public int getSourceType() {
        return sourceType;
    }

    public VideoPlayBean setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public VideoPlayBean setDefinition(String definition) {
        this.definition = definition;
        return this;
    }

    public VideoPlayBean setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public int getPrepareType() {
        return prepareType;
    }

    public VideoPlayBean setPrepareType(int prepareType) {
        this.prepareType = prepareType;
        return this;
    }

    /**
     * The live fields can be set but have no getter in this class.
     */
    public VideoPlayBean setLivePolicyId(String livePolicyId) {
        this.livePolicyId = livePolicyId;
        return this;
    }

    public VideoPlayBean setLiveType(int liveType) {
        this.liveType = liveType;
        return this;
    }
}
