/*
 * Holds one cached audio item as fields for ids, album link, names, cache path and URLs, lengths,
 * language, playback policy and ordering. Getters return the fields as stored. Setters for plain
 * fields return this, so a new item can be filled in one chained expression. AudioCacheAlbumBean
 * passes lists of these beans to AudioCacheManager when its list setter runs. Each bean can also
 * hold a reference back to an album bean, but that reference is set only by its own void setter.
 */
package com.ralbetec.jalnoren.android.listen.audio.cache;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.android.listen.audio.bean.AudioCacheAlbumBean;

public class AudioCacheBean extends DBSupport {

    private int audioId;

    /**
     * A long, and separate from the int albumId field below. They are set independently, and
     * nothing in this class keeps the two equal.
     */
    private long audioAlbumId;

    private String audioAlbumName;

    /**
     * Starts at 0L, the same as Java's default for a long, so a bean whose date was never set
     * reads 0.
     */
    private long date = 0L;

    /**
     * Kept as text, not as a number. PlayAudioAdapter parses the same-named field of its list
     * items with Long.parseLong, which throws on non-numeric text.
     */
    private String audioPlayLen;

    /**
     * An int, unlike audioAlbumId. AudioCacheAlbumBean looks entries up through the manager using
     * its own int albumId.
     */
    private int albumId;

    private int no;
    /**
     * 音频名称
     */
    private String audioName;

    /**
     * 副标题
     */
    private String audioSecondName;

    /**
     * 缓存路径
     */
    private String audioCachePath;

    /**
     * 音频url
     */
    private String audioPlayUrl;

    /**
     * 图片url
     */
    private String audioImage;

    /**
     * Exposed as the boolean property "copied" through isCopied and setCopied, not under the
     * field's own name.
     */
    private boolean isCopied;

    /**
     * Starts at 0. In PlayAudioAdapter, the value 2 on list items is what decides the VIP tag and
     * margin layout.
     */
    private int publishType = 0;

    private long audioFileLength;

    private int audioUrlSourceType;

    private String audioContentUrl;

    private String lang;

    private String playRateKey;

    private int audioHeadDuration;

    private String playPolicyId;

    private long orderDate;

    public int getAlbumId() {
        return albumId;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public AudioCacheAlbumBean getAudioCacheAlbumBean() {
        return audioCacheAlbumBean;
    }

    public String getAudioCachePath() {
        return audioCachePath;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public long getAudioFileLength() {
        return audioFileLength;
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

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    public long getDate() {
        return date;
    }

    public String getLang() {
        return lang;
    }

    public int getNo() {
        return no;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getPlayPolicyId() {
        return playPolicyId;
    }

    public String getPlayRateKey() {
        return playRateKey;
    }

    public int getPublishType() {
        return publishType;
    }

    public boolean isCopied() {
        return isCopied;
    }

    /**
     * Within this class it is only assigned by setAudioCacheAlbumBean.
     * AudioCacheAlbumBean.setAudioCacheBeanList saves entries without filling this in, so it stays
     * null unless set explicitly.
     */
    private AudioCacheAlbumBean  audioCacheAlbumBean;

    /**
     * Each setter returns this to allow chaining. For example, new
     * AudioCacheBean().setAudioId(5).setAlbumId(3).setNo(1) yields one bean with all three fields
     * set.
     */
    public AudioCacheBean setAlbumId(int albumId) {
        this.albumId = albumId;
        return this;
    }

    public AudioCacheBean setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
        return this;
    }

    public AudioCacheBean setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a chain and must be called
     * as its own statement.
     */
    public void setAudioCacheAlbumBean(AudioCacheAlbumBean audioCacheAlbumBean) {
        this.audioCacheAlbumBean = audioCacheAlbumBean;
    }

    public AudioCacheBean setAudioCachePath(String audioCachePath) {
        this.audioCachePath = audioCachePath;
        return this;
    }

    public AudioCacheBean setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
        return this;
    }

    public AudioCacheBean setAudioFileLength(long audioFileLength) {
        this.audioFileLength = audioFileLength;
        return this;
    }

    public AudioCacheBean setAudioHeadDuration(int audioHeadDuration) {
        this.audioHeadDuration = audioHeadDuration;
        return this;
    }

    public AudioCacheBean setAudioId(int audioId) {
        this.audioId = audioId;
        return this;
    }

    public AudioCacheBean setAudioImage(String audioImage) {
        this.audioImage = audioImage;
        return this;
    }

    public AudioCacheBean setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    public AudioCacheBean setAudioPlayLen(String audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
        return this;
    }

    public AudioCacheBean setAudioPlayUrl(String audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl;
        return this;
    }

    public AudioCacheBean setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
        return this;
    }

    public AudioCacheBean setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
        return this;
    }

    /**
     * The parameter is named copied while the field is isCopied. The assignment needs no this
     * prefix because the names differ.
     */
    public AudioCacheBean setCopied(boolean copied) {
        isCopied = copied;
        return this;
    }

    public AudioCacheBean setDate(long date) {
        this.date = date;
        return this;
    }

    public AudioCacheBean setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public AudioCacheBean setNo(int no) {
        this.no = no;
        return this;
    }

    public AudioCacheBean setOrderDate(long orderDate) {
        this.orderDate = orderDate;
        return this;
    }

    public AudioCacheBean setPlayPolicyId(String playPolicyId) {
        this.playPolicyId = playPolicyId;
        return this;
    }

    public AudioCacheBean setPlayRateKey(String playRateKey) {
        this.playRateKey = playRateKey;
        return this;
    }

    public AudioCacheBean setPublishType(int publishType) {
        this.publishType = publishType;
        return this;
    }
}
