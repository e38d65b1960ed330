/*
 * Holds the data for one audio track to be played: track, album and radio display data, play and
 * content URLs, source types, the current AudioPlayPolicyBean, collection state, and queue-control
 * flags and counters. Nearly every member is a plain accessor. The exceptions are getAudioToken,
 * which builds its value from the queue string and the audio id, and the two offline-album
 * setters, which return this for chaining. Track-level and album-level data sit side by side in
 * independent fields (audioAlbumName next to albumName, audioAlbumId next to albumId), and no
 * setter keeps one of a pair in step with the other.
 */
package com.ralbetec.jalnoren.core.service.audio.bean;

import com.ralbetec.android.mvp.BaseModel;

/**
 * <p>
 * 音频细节
 */
public class AudioDetailBean extends BaseModel {

    /**
     * Both offline fields are ints that default to 0, whereas audioAlbumId below is a long.
     */
    private int offlineAlbumType;
    private int offlineAlbumTypeBelongAlbumId;
    private String audioName;
    private int audioId;
    private String audioSecondName;
    private String audioAlbumName;
    /**
     * audioAlbumId is a long while albumId further down is an int; assigning the long into the int
     * field needs an explicit cast and wraps values beyond the int range, e.g. 2147483648 becomes
     * -2147483648.
     */
    private long audioAlbumId;
    private String audioBelongPage;
    private String audioSourceType;
    private String audioImage;
    private String audioAlbumImage;
    private String radioBgUrl;
    private String audioAlbumDescribe;
    /**
     * setCurrentAudioPlayPolicyBean stores the argument itself, so later changes to that object
     * are seen through the getter; the field is null until set.
     */
    private AudioPlayPolicyBean currentAudioPlayPolicyBean;
    private boolean isCollected;
    private String audioToken;
    private String audioContentUrl;
    private String audioBelongPlayQueueBeanString;
    private String audioPlayUrl;
    private String audioPlayLen;
    private int albumId;
    private String albumName;
    private int albumAudioCount;
    private int audioHeadDuration;

    private String albumSource;
    private String albumDescribe;
    private String albumImage;
    private int no;
    private String radioBorderUrl;
    private String lang;
    /**
     * audioUrlSourceType and lastSourceType are ints while audioSourceType above is a String, so
     * the three cannot be compared or copied across without conversion.
     */
    private int audioUrlSourceType;
    private int lastSourceType;
    private int radioType;

    /**
     * netUsage, like the other int fields without an initializer, starts at 0; publishType is set
     * to 0 explicitly, which gives the same starting value.
     */
    private int netUsage;
    private int publishType = 0;
    private boolean isReenterPlayLastRecord;//再次播放文件夹的上次播放内容

    private boolean isRetakeQueue;//是否重新下发新的播放队列
    /**
     * canRetryRequest starts false, currentRequestCount starts at 1 rather than 0, and
     * fromPageCode starts at 0; only their setters change them, so any counting or retry decision
     * is made by callers.
     */
    private boolean canRetryRequest = false;
    private int currentRequestCount = 1;
    private int fromPageCode = 0;

    public int getAlbumAudioCount() {
        return albumAudioCount;
    }

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public String getAudioAlbumDescribe() {
        return audioAlbumDescribe;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumImage() {
        return audioAlbumImage;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public String getAudioBelongPage() {
        return audioBelongPage;
    }

    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public int getAudioHeadDuration() {
        return audioHeadDuration;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPlayLen() {
        return audioPlayLen;
    }

    public String getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public String getAudioSourceType() {
        return audioSourceType;
    }

    // token is derived from the queue string and the audio id
    public String getAudioToken() {
        // Uses Java string concatenation through the two getters. A queue string "Q" with audio id
        // 12 gives "Q12", and a null queue string gives "null12". Because the id is appended
        // without a separator, "Q1" with id 2 and "Q" with id 12 both give "Q12". Overriding
        // either getter in a subclass changes the token.
        return getAudioBelongPlayQueueBeanString() + getAudioId();
    }


    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public AudioPlayPolicyBean getCurrentAudioPlayPolicyBean() {
        return currentAudioPlayPolicyBean;
    }

    public int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public int getFromPageCode() {
        return fromPageCode;
    }

    public String getLang() {
        return lang;
    }

    public int getLastSourceType() {
        return lastSourceType;
    }

    public int getNetUsage() {
        return netUsage;
    }

    public int getNo() {
        return no;
    }

    public int getOfflineAlbumType() {
        return offlineAlbumType;
    }

    public int getOfflineAlbumTypeBelongAlbumId() {
        return offlineAlbumTypeBelongAlbumId;
    }

    public int getPublishType() {
        return publishType;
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

    public boolean isCanRetryRequest() {
        return canRetryRequest;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isReenterPlayLastRecord() {
        return isReenterPlayLastRecord;
    }

    public boolean isRetakeQueue() {
        return isRetakeQueue;
    }

    public void setAlbumAudioCount(int albumAudioCount) {
        this.albumAudioCount = albumAudioCount;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    /**
     * Takes an int, so a long album id such as audioAlbumId must be narrowed before it can be
     * passed here.
     */
    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAudioAlbumDescribe(String audioAlbumDescribe) {
        this.audioAlbumDescribe = audioAlbumDescribe;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumImage(String audioAlbumImage) {
        this.audioAlbumImage = audioAlbumImage;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    /**
     * Changing this string or the audio id also changes what getAudioToken returns, because the
     * token is rebuilt from both on every call.
     */
    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public void setAudioHeadDuration(int audioHeadDuration) {
        this.audioHeadDuration = audioHeadDuration;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
    }

    public void setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public void setCanRetryRequest(boolean canRetryRequest) {
        this.canRetryRequest = canRetryRequest;
    }

    /**
     * The getter is isCollected() and the setter is setCollected(), both over the isCollected
     * field; setReenterPlayLastRecord and setRetakeQueue also drop the is prefix from their field
     * names.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCurrentAudioPlayPolicyBean(AudioPlayPolicyBean currentAudioPlayPolicyBean) {
        this.currentAudioPlayPolicyBean = currentAudioPlayPolicyBean;
    }

    public void setCurrentRequestCount(int currentRequestCount) {
        this.currentRequestCount = currentRequestCount;
    }

    public void setFromPageCode(int fromPageCode) {
        this.fromPageCode = fromPageCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastSourceType(int lastSourceType) {
        this.lastSourceType = lastSourceType;
    }

    public void setNetUsage(int netUsage) {
        this.netUsage = netUsage;
    }

    public void setNo(int no) {
        this.no = no;
    }

    /**
     * Returns this so it can be chained with setOfflineAlbumTypeBelongAlbumId, e.g. new
     * AudioDetailBean().setOfflineAlbumType(2).setOfflineAlbumTypeBelongAlbumId(7); every other
     * setter returns void and ends a chain.
     */
    public AudioDetailBean setOfflineAlbumType(int offlineAlbumType) {
        this.offlineAlbumType = offlineAlbumType;
        return this;
    }

    public AudioDetailBean setOfflineAlbumTypeBelongAlbumId(int offlineAlbumTypeBelongAlbumId) {
        this.offlineAlbumTypeBelongAlbumId = offlineAlbumTypeBelongAlbumId;
        return this;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRadioBgUrl(String radioBgUrl) {
        this.radioBgUrl = radioBgUrl;
    }

    public void setRadioBorderUrl(String radioBorderUrl) {
        this.radioBorderUrl = radioBorderUrl;
    }

    public void setRadioType(int radioType) {
        this.radioType = radioType;
    }

    public void setReenterPlayLastRecord(boolean reenterPlayLastRecord) {
        isReenterPlayLastRecord = reenterPlayLastRecord;
    }

    public void setRetakeQueue(boolean retakeQueue) {
        isRetakeQueue = retakeQueue;
    }
}
