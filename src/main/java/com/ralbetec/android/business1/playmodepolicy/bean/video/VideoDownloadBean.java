/*
 * Holds one video's download or playback record as Gson reads it from JSON: play URL, SDK and auth
 * credentials, numeric type codes, durations, file size and a retry flag. Most fields accept two
 * spellings of their JSON key, so a payload with capitalised or camel-case names fills the same
 * field. The class can also go through Java serialization. Setters assign without checks. Some
 * return this for chaining and some return nothing, so a chain must stop at the first void setter.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * JSON keys missing from a payload leave int fields at 0, fileSize at 0L and strings at null, and
 * no getter replaces these defaults.
 */
public class VideoDownloadBean extends BaseModel implements Serializable {

    /**
     * There is no alternate here, so only the exact key FileType is read. A payload with lowercase
     * fileType leaves this field at 0, because Gson skips unknown keys.
     */
    @SerializedName("FileType")
    private int fileType;
    /**
     * On read, Gson accepts either the value name or the alternate. If a payload carries both
     * BitType and bitType, the one appearing later in the JSON wins. On write, only BitType is
     * emitted.
     */
    @SerializedName(value = "BitType",alternate = "bitType")
    private int bitType;
    @SerializedName(value = "CloudID",alternate = "cloudID")
    private int cloudId;
    @SerializedName(value = "PlayUrl",alternate = "playUrl")
    private String playUrl;
    @SerializedName(value = "Lang",alternate = "lang")
    private String lang;
    @SerializedName(value = "SdkKey",alternate = "sdkKey")
    private String sdkKey;
    @SerializedName(value = "SdkSecret",alternate = "sdkSecret")
    private String sdkSecret;
    /**
     * DataValue, authKey and authUrl each have a single accepted spelling, so AuthKey or dataValue
     * in JSON would not be read.
     */
    @SerializedName("DataValue")
    private String dataValue;
    @SerializedName("authKey")
    private String authKey;
    @SerializedName("authUrl")
    private String authUrl;
    @SerializedName(value = "EndDuration",alternate = "endDuration")
    private int endDuration;
    @SerializedName(value = "HeadDuration",alternate = "headDuration")
    private int headDuration;
    @SerializedName(value = "Level",alternate = "level")
    private int level;
    @SerializedName(value = "CanRetry",alternate = "canRetry")
    private int canRetry;
    /**
     * A long holds values above Integer.MAX_VALUE, which would overflow the int fields.
     */
    @SerializedName(value = "FileSize",alternate = "fileSize")
    private long fileSize;
    /**
     * The primary name is lowercase here, the reverse of its neighbours, so serializing writes
     * standardType while reading still accepts StandardType.
     */
    @SerializedName(value = "standardType",alternate = "StandardType")
    private int standardType;
    @SerializedName(value = "Duration",alternate = "duration")
    private int duration;



    public int getFileType() {
        return fileType;
    }

    public int getBitType() {
        return bitType;
    }

    public int getCloudId() {
        return cloudId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getLang() {
        return lang;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public String getDataValue() {
        return dataValue;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public int getLevel() {
        return level;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getStandardType() {
        return standardType;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * This setter returns this so calls chain, for example new
     * VideoDownloadBean().setPlayUrl(url).setBitType(2).setFileSize(1024L). The setters up to
     * setSdkSecret all return this.
     */
    public VideoDownloadBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public VideoDownloadBean setBitType(int bitType) {
        this.bitType = bitType;
        return this;
    }

    public VideoDownloadBean setCloudId(int cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public VideoDownloadBean setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public VideoDownloadBean setLang(String lang) {
        this.lang = lang;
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
     * Returns nothing, unlike the fluent setters, so it cannot sit inside a chain. setAuthKey,
     * setAuthUrl, setLevel and setStandardType behave the same way.
     */
    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    /**
     * Fluent again. setEndDuration, setHeadDuration, setCanRetry, setFileSize and setDuration all
     * return this.
     */
    public VideoDownloadBean setEndDuration(int endDuration) {
        this.endDuration = endDuration;
        return this;
    }

    public VideoDownloadBean setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
        return this;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public VideoDownloadBean setCanRetry(int canRetry) {
        this.canRetry = canRetry;
        return this;
    }

    public VideoDownloadBean setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public VideoDownloadBean setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public String toString() {
        // Prints six fields: canRetry, playUrl, cloudId, bitType, sdkKey and sdkSecret. A null
        // string shows as 'null' inside the quotes. Durations, size, level, language and the auth
        // fields are left out.
        return "VideoDownloadBean{" +
                "canRetry=" + canRetry +
                ", playUrl='" + playUrl + '\'' +
                ", cloudId=" + cloudId +
                ", bitType=" + bitType +
                ", sdkKey='" + sdkKey + '\'' +
                ", sdkSecret='" + sdkSecret + '\'' +
                '}';
    }
}
