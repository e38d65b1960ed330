/*
 * Holds the default top-channel IDs for the audio and media sections as strings behind plain
 * getters and setters.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.topcolumnconfig;

import com.ralbetec.android.mvp.BaseModel;

public class TopColumnConfig extends BaseModel {
    /**
     * 音频顶部频道默认频道ID
     */
    private String defaultColumnID4Audio;
    /**
     * 媒体顶部频道默认频道ID
     */
    private String defaultColumnID4Media;

    /**
     * Returns null when no audio default was set; the media ID getter below behaves the same way.
     */
    public String getDefaultColumnID4Audio() {
        return defaultColumnID4Audio;
    }

    public String getDefaultColumnID4Media() {
        return defaultColumnID4Media;
    }

    public void setDefaultColumnID4Audio(String defaultColumnID4Audio) {
        this.defaultColumnID4Audio = defaultColumnID4Audio;
    }

    public void setDefaultColumnID4Media(String defaultColumnID4Media) {
        this.defaultColumnID4Media = defaultColumnID4Media;
    }
}
