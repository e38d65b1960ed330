/*
 * Persistable play-history entry for one audio, extending DBSupport. It holds ids, names, token,
 * images, content URL, play date, play length, source types and the page and queue it belonged to.
 * It also keeps three view-state fields marked @Column(ignore = true): the origin token, a
 * selection flag and a playback state. Instances sort by play date through compareTo, so a sorted
 * list runs from the oldest date to the newest.
 */
package com.ralbetec.jalnoren.core.service.record;

import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class AudioRecordNewBean extends DBSupport implements Comparable<AudioRecordNewBean> {

    private long albumId; // 专辑id
    private int audioId;
    private String name;
    private String audioToken;
    /**
     * Compared as a raw long in compareTo; the class does not fix a unit.
     */
    private long date; // 播放日期
    private int no;
    private int playLen;
    /**
     * An int, while albumId is a long; it stays 0 until set.
     */
    private int topicIdForCollection;// 专题ID，收藏所属专题来源

    // 专题ID，收藏所属专题来源
    public int getTopicIdForCollection() {
        return topicIdForCollection;
    }

    // 专题ID，收藏所属专题来源
    public void setTopicIdForCollection(int topicIdForCollection) {
        this.topicIdForCollection = topicIdForCollection;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getPlayLen() {
        return playLen;
    }

    public void setPlayLen(int playLen) {
        this.playLen = playLen;
    }

    public int getNo() {
        return no;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    /**
     * Annotated with ignore = true, unlike most fields here, so it is kept apart from the stored
     * columns. A value set here can be absent on a record read back later.
     */
    @Column(ignore = true)
    private String recordOriginAudioToken;

    /**
     * 源AudioToken
     */
    public String getRecordOriginAudioToken() {
        return this.recordOriginAudioToken;
    }

    /**
     * 源AudioToken
     */
    public void setRecordOriginAudioToken(String s) {
        this.recordOriginAudioToken = s;
    }

    private String audioImage;

    public String getAudioImage() {
        return this.audioImage;
    }

    public void setAudioImage(String s) {
        this.audioImage = s;
    }

    private String audioContentUrl;

    public String getAudioContentUrl() {
        return this.audioContentUrl;
    }

    public void setAudioContentUrl(String s) {
        this.audioContentUrl = s;
    }

    /**
     * Orders only by date: with dates 100 and 200 the first gives -1, and equal dates give 0 even
     * when audioId differs. A sorted set therefore treats two records with the same date as
     * duplicates. Each branch compares directly instead of returning a subtraction cast to int,
     * because a large long difference would lose its sign when narrowed.
     */
    @Override
    public int compareTo(@NonNull AudioRecordNewBean o) {
        if (this.date > o.date) {
            return 1;
        } else if (date < o.date) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Stays 0 until set; no unit is fixed by this class.
     */
    private int audioHeadDuration;

    public int getAudioHeadDuration() {
        return audioHeadDuration;
    }

    public void setAudioHeadDuration(int audioHeadDuration) {
        this.audioHeadDuration = audioHeadDuration;
    }

    /**
     * 所属页
     */
    private String audioBelongPage;


    public void setAudioBelongPage(String audioBelongPage) {
        this.audioBelongPage = audioBelongPage;
    }

    public String getAudioBelongPage() {
        return this.audioBelongPage;
    }

    /**
     * 所属页对应资源ID
     */
    private String audioBelongPlayQueueBeanString;
    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }
    public String getAudioBelongPlayQueueBeanString() {
        return this.audioBelongPlayQueueBeanString;
    }

    /**
     * Selection state annotated to be ignored as a column, so it starts false on each new
     * instance.
     */
    @Column(ignore = true)
    private boolean isSelected;

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    private String albumImage;

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getAlbumImage() {
        return this.albumImage;
    }

    private String albumName;

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    private String audioSecondName;

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public String getAudioSecondName() {
        return this.audioSecondName;
    }

    /**
     * 播放状态
     */
    @Column(ignore = true)
    private int playbackState = PlaybackStateCompat.STATE_NONE;

    public void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
    }

    public int getPlaybackState() {
        return this.playbackState;
    }


    private int audioUrlSourceType;

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public int getAudioUrlSourceType() {
        return this.audioUrlSourceType;
    }

    private String audioSourceType;

    public void setAudioSourceType(String audioSourceType) {
        this.audioSourceType = audioSourceType;
    }

    public String getAudioSourceType() {
        return this.audioSourceType;
    }

    /**
     * Written as 0 explicitly, which is also the int default, so records that never call
     * setPublishType hold 0.
     */
    private int publishType = 0;

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getPublishType() {
        return this.publishType;
    }
}
