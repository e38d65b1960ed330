package com.ralbetec.jalnoren.core.service.video.cache;

/**
 * One Mango video that plays while it downloads: the source it belongs to, its address and
 * definition. AbstractVideoCacheService keys these by video ID and definition.
 */
public class MangoCacheBean {
    private final int sourceId;
    private final String videoUrl;
    private final String videoDefinition;

    public MangoCacheBean(int sourceId, String videoUrl, String videoDefinition) {
        this.sourceId = sourceId;
        this.videoUrl = videoUrl;
        this.videoDefinition = videoDefinition;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }
}
