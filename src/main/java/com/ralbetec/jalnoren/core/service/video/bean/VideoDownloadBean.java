/*
 * Carries a video's download details read from or written to JSON through Gson, each field mapped
 * by SerializedName to a key of the same spelling. Getters return fields unchanged, and most
 * setters return this so calls chain, e.g. new VideoDownloadBean().setPlayUrl(u).setFileSize(n).
 * toString gives a short text form of part of the state.
 */
package com.ralbetec.jalnoren.core.service.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description: 视频下载信息
 */
public class VideoDownloadBean extends BaseModel implements Serializable {
    /**
     * Each SerializedName here gives only the primary key, with no alternates, so JSON using other
     * casing such as AuthKey leaves the field at its default: null for strings, 0 for numbers.
     */
    @SerializedName(value = "authKey")
    private String authKey;
    @SerializedName(value = "authUrl")
    private String authUrl;
    /**
     * Numeric flags such as bitType, canRetry and fileType are plain ints with no range check in
     * this class; any value the JSON carries is kept.
     */
    @SerializedName(value = "bitType")
    private int bitType;
    @SerializedName(value = "canRetry")
    private int canRetry;
    @SerializedName(value = "cloudId")
    private int cloudId;
    @SerializedName(value = "duration")
    private int duration;
    @SerializedName(value = "endDuration")
    private int endDuration;
    /**
     * Held as long rather than int so sizes above 2147483647 bytes fit.
     */
    @SerializedName(value = "fileSize")
    private long fileSize; //文件大小
    @SerializedName(value = "fileType")
    private int fileType;
    @SerializedName(value = "headDuration")
    private int headDuration;
    @SerializedName(value = "lang")
    private String lang;
    @SerializedName(value = "level")
    private int level;
    @SerializedName(value = "playUrl")
    private String playUrl; //视频播放下载链接
    @SerializedName(value = "sdkKey")
    private String sdkKey;
    @SerializedName(value = "sdkSecret")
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

    public VideoDownloadBean setAuthKey(String authKey) {
        this.authKey = authKey;
        return this;
    }

    public VideoDownloadBean setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
        return this;
    }

    public VideoDownloadBean setBitType(int bitType) {
        this.bitType = bitType;
        return this;
    }

    public VideoDownloadBean setCanRetry(int canRetry) {
        this.canRetry = canRetry;
        return this;
    }

    public VideoDownloadBean setCloudId(int cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public VideoDownloadBean setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public VideoDownloadBean setEndDuration(int endDuration) {
        this.endDuration = endDuration;
        return this;
    }

    public VideoDownloadBean setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public VideoDownloadBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public VideoDownloadBean setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
        return this;
    }

    public VideoDownloadBean setLang(String lang) {
        this.lang = lang;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it can only end a chain:
     * setLang(x).setLevel(1) compiles, but setLevel(1).setPlayUrl(u) does not.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public VideoDownloadBean setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public VideoDownloadBean setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public VideoDownloadBean setSdkSecret(String sdkSecret) {
        this.sdkSecret = sdkSecret;
        return this;
    }

    /**
     * Prints eight of the fifteen fields: duration, endDuration, fileSize, fileType, headDuration,
     * lang and level are left out. Strings are wrapped in single quotes, so a null playUrl shows
     * as playUrl='null'.
     */
    @Override
    public String toString() {
        return "VideoDownloadBean{" +
                "canRetry=" + canRetry +
                ", playUrl='" + playUrl + '\'' +
                ", cloudId=" + cloudId +
                ", bitType=" + bitType +
                ", sdkKey='" + sdkKey + '\'' +
                ", sdkSecret='" + sdkSecret + '\'' +
                ", authKey='" + authKey + '\'' +
                ", authUrl='" + authUrl + '\'' +
                '}';
    }
}
