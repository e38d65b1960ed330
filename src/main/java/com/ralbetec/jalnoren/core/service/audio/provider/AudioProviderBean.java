/*
 * Plain holder for four audio display settings: an album image, a radio background URL, a radio
 * border URL and an integer radio style type. Each setter returns the same instance, so a caller
 * can fill it in one chain and then read the values back through the getters.
 */
package com.ralbetec.jalnoren.core.service.audio.provider;

import com.ralbetec.android.mvp.BaseModel;

public class AudioProviderBean extends BaseModel {
    private String albumImage;//默认图配置
    private String radioBgUrl; //电台背景
    private String radioBorderUrl; //电台边框
    /**
     * Style selector for the radio display; it stays 0 until setRadioType is called, and no value
     * range is checked here.
     */
    private int radioType; //电台样式类型

    /**
     * 默认图配置
     */
    public AudioProviderBean setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
        return this;
    }

    public AudioProviderBean setRadioBgUrl(String radioBgUrl) {
        this.radioBgUrl = radioBgUrl;
        return this;
    }

    public AudioProviderBean setRadioBorderUrl(String radioBorderUrl) {
        this.radioBorderUrl = radioBorderUrl;
        return this;
    }

    public AudioProviderBean setRadioType(int radioType) {
        this.radioType = radioType;
        return this;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getRadioBgUrl() {
        return radioBgUrl;
    }

    public String getRadioBorderUrl() {
        return radioBorderUrl;
    }

    public int getRadioType() {
        return radioType;
    }
}
