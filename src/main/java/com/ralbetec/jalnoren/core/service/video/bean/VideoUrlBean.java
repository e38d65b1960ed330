/*
 * Models a video link response for Gson, with nearly the same fields as VideoDownloadBean, but
 * each SerializedName also lists an alternate key. On reading, Gson accepts either the primary or
 * the alternate spelling for a field, while writing uses the primary name. Accessors are plain;
 * most setters return this for chaining.
 */
package com.ralbetec.jalnoren.core.service.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description: 视频下载链接
 */
public class VideoUrlBean extends BaseModel implements Serializable {
    /**
     * Most alternates only capitalize the first letter, so both authKey and AuthKey fill this
     * field; a key in any other casing is ignored and the field keeps its default.
     */
    @SerializedName(value = "authKey", alternate = {"AuthKey"})
    private String authKey;
    @SerializedName(value = "authUrl", alternate = {"AuthUrl"})
    private String authUrl;
    @SerializedName(value = "bitType", alternate = {"BitType"})
    private int bitType;
    @SerializedName(value = "canRetry", alternate = {"CanRetry"})
    private int canRetry;
    /**
     * The alternate here is cloudID, not CloudId, so a JSON key CloudId does not match and cloudId
     * stays 0.
     */
    @SerializedName(value = "cloudId", alternate = {"cloudID"})
    private int cloudId;
    @SerializedName(value = "duration", alternate = {"Duration"})
    private int duration;
    @SerializedName(value = "endDuration", alternate = {"EndDuration"})
    private int endDuration;
    /**
     * A long, so file sizes past the int limit of 2147483647 are kept whole.
     */
    @SerializedName(value = "fileSize", alternate = {"FileSize"})
    private long fileSize; //文件大小
    @SerializedName(value = "fileType", alternate = {"FileType"})
    private int fileType;
    @SerializedName(value = "headDuration", alternate = {"HeadDuration"})
    private int headDuration;
    @SerializedName(value = "lang", alternate = {"Lang"})
    private String lang;
    @SerializedName(value = "level", alternate = {"Level"})
    private int level;
    @SerializedName(value = "playUrl", alternate = {"PlayUrl"})
    private String playUrl; //视频播放下载链接
    @SerializedName(value = "sdkKey", alternate = {"SdkKey"})
    private String sdkKey;
    @SerializedName(value = "sdkSecret", alternate = {"SdkSecret"})
    private String sdkSecret;

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public int getBitType() {
        return bitType;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public int getCloudId() {
        return cloudId;
    }

    public int getDuration() {
        return duration;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getLang() {
        return lang;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public VideoUrlBean setAuthKey(String authKey) {
        this.authKey = authKey;
        return this;
    }

    public VideoUrlBean setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
        return this;
    }

    public VideoUrlBean setBitType(int bitType) {
        this.bitType = bitType;
        return this;
    }

    public VideoUrlBean setCanRetry(int canRetry) {
        this.canRetry = canRetry;
        return this;
    }

    public VideoUrlBean setCloudId(int cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public VideoUrlBean setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public VideoUrlBean setEndDuration(int endDuration) {
        this.endDuration = endDuration;
        return this;
    }

    /**
     * Returns void, as does setHeadDuration, so neither can sit in the middle of a chain:
     * setEndDuration(5).setFileSize(n) compiles, but setFileSize(n).setFileType(1) does not.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public VideoUrlBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public VideoUrlBean setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * Here setLevel returns this, whereas VideoDownloadBean's setLevel returns void; code that
     * moves values between the two types cannot chain them the same way.
     */
    public VideoUrlBean setLevel(int level) {
        this.level = level;
        return this;
    }

    public VideoUrlBean setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public VideoUrlBean setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public VideoUrlBean setSdkSecret(String sdkSecret) {
        this.sdkSecret = sdkSecret;
        return this;
    }
}
