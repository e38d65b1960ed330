/*
 * Carries every field VideoDownloadBean has except dataValue, deserialized by Gson from JSON. Here
 * each field accepts at least two key spellings. Primary names decide the written form, and two of
 * them differ from VideoDownloadBean: authKey and authUrl accept AuthKey and AuthUrl, and
 * StandardType is the written name. JSON written by either class therefore still parses into the
 * other for the shared fields. Some setters return this for chaining and others return nothing,
 * and the set differs from VideoDownloadBean's.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class VideoUrlBean extends BaseModel implements Serializable {
    /**
     * Lowercase is primary, so writing emits authKey and authUrl. Reading also takes AuthKey and
     * AuthUrl, which VideoDownloadBean would ignore.
     */
    @SerializedName(value = "authKey", alternate = "AuthKey")
    private String authKey;
    @SerializedName(value = "authUrl", alternate = "AuthUrl")
    private String authUrl;
    @SerializedName(value = "BitType", alternate = "bitType")
    private int bitType;
    @SerializedName(value = "CanRetry", alternate = "canRetry")
    private int canRetry;
    /**
     * Three spellings fill this field on read. VideoDownloadBean takes only CloudID and cloudID,
     * so a payload using cloudId sets cloudId here but leaves it 0 there.
     */
    @SerializedName(value = "CloudID", alternate = {"cloudID", "cloudId"})
    private int cloudId;
    @SerializedName(value = "Duration", alternate = "duration")
    private int duration;
    @SerializedName(value = "EndDuration", alternate = "endDuration")
    private int endDuration;
    /**
     * A long so values above Integer.MAX_VALUE fit without overflow.
     */
    @SerializedName(value = "FileSize", alternate = "fileSize")
    private long fileSize;
    /**
     * Unlike VideoDownloadBean, lowercase fileType is also accepted here.
     */
    @SerializedName(value = "FileType", alternate = "fileType")
    private int fileType;
    @SerializedName(value = "HeadDuration", alternate = "headDuration")
    private int headDuration;
    @SerializedName(value = "Lang", alternate = "lang")
    private String lang;
    @SerializedName(value = "Level", alternate = "level")
    private int level;
    @SerializedName(value = "PlayUrl", alternate = "playUrl")
    private String playUrl;
    @SerializedName(value = "SdkKey", alternate = "sdkKey")
    private String sdkKey;
    @SerializedName(value = "SdkSecret", alternate = "sdkSecret")
    private String sdkSecret;
    /**
     * Capitalised StandardType is written, while VideoDownloadBean writes standardType. Each class
     * accepts the other's spelling as an alternate.
     */
    @SerializedName(value = "StandardType", alternate = "standardType")
    private int standardType;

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

    public int getStandardType() {
        return standardType;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * Fluent setters return this. setAuthKey, setAuthUrl, setFileSize, setHeadDuration and
     * setStandardType return nothing, so a chain must end before them. setLevel chains here,
     * though it is void in VideoDownloadBean.
     */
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

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }
}
