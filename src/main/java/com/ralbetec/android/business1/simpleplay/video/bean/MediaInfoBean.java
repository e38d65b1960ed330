/*
 * Carries one media item's data from JSON: id, image, language, media type, name, play length and
 * reference price. Only the play-length getter does any work, and it normalizes what it returns
 * without changing the stored string.
 */
package com.ralbetec.android.business1.simpleplay.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class MediaInfoBean extends BaseModel implements Serializable {
    @SerializedName(value = "AudioV2_ID", alternate = "audioV2_ID")
    private int AudioV2_ID;
    @SerializedName(value = "Img", alternate = "img")
    private String Img;
    @SerializedName(value = "Lang", alternate = "lang")
    private String Lang;
    @SerializedName(value = "MediaType", alternate = "mediaType")
    private int MediaType;
    @SerializedName(value = "Name", alternate = "name")
    private String Name;
    @SerializedName(value = "PlayLen", alternate = "playLen")
    private String PlayLen;
    @SerializedName(value = "RefPrice", alternate = "refPrice")
    private double RefPrice;

    /**
     * Returns the play length as the decimal string of a long, so "0042" yields "42". Null, empty,
     * non-numeric or padded text such as " 12" makes the parse throw and yields "0". The field
     * keeps its raw value, so a value passed to setPlayLen may not come back unchanged.
     */
    public String getPlayLen() {
        long len = 0;
        try {
            len = Long.parseLong(PlayLen);
        } catch (NumberFormatException e) {
        }
        return String.valueOf(len);
    }

    public int getAudioV2_ID() {
        return AudioV2_ID;
    }

    public String getImg() {
        return Img;
    }

    public String getLang() {
        return Lang;
    }

    public int getMediaType() {
        return MediaType;
    }

    public String getName() {
        return Name;
    }

    public double getRefPrice() {
        return RefPrice;
    }


    public void setAudioV2_ID(int audioV2_ID) {
        AudioV2_ID = audioV2_ID;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPlayLen(String playLen) {
        PlayLen = playLen;
    }

    public void setRefPrice(double refPrice) {
        RefPrice = refPrice;
    }
}
