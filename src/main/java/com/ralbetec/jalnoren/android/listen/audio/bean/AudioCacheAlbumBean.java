/*
 * Holds one album's cache record as plain fields (id, name, description, image, size, count,
 * source, update time), each with a getter and setter that read or write it directly. Its audio
 * list works differently: the setter hands every entry to the shared AudioCacheManager, and the
 * getter asks that manager for entries by albumId. Because of that, albumId should be set before
 * the list is read.
 */
package com.ralbetec.jalnoren.android.listen.audio.bean;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheBean;

import java.util.List;

import com.ralbetec.jalnoren.android.listen.audio.cache.AudioCacheManager;

/**
 * Database row for one cached album. The audio entries themselves are kept through AudioCacheManager,
 * not in this row.
 */
public class AudioCacheAlbumBean extends DBSupport {


    /**
     * rowID
     */
    private long id;
    /**
     * 专辑ID
     */
    private int albumId;
    /**
     * 专辑名称
     */
    private String albumName;
    /**
     * 专辑描述
     */
    private String albumDescribe;
    /**
     * 专辑缓存的大小
     */
    private long albumFileLength;
    /**
     * 下载的音频数量
     */
    private int albumNumber;
    /**
     * 下载的音频的图片
     */
    private String albumImage;


    /**
     * Has no comment of its own; it is stored and returned unchanged by its accessors.
     */
    private String albumSource;
    /**
     * 缓存时间
     */
    private long updateTime;

    public String getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    /**
     * Each entry is saved through AudioCacheManager before the field is assigned. A null or empty list
     * saves nothing but still replaces the field.
     */
    public void setAudioCacheBeanList(List<AudioCacheBean> audioCacheBeanList) {
        // Null is checked before iterating, because looping over null would throw. An empty list
        // would loop zero times anyway.
        if (audioCacheBeanList != null && !audioCacheBeanList.isEmpty()) {
            for (AudioCacheBean audioCacheBean : audioCacheBeanList) {
                // Entries are saved one at a time. If a save throws partway through, the earlier
                // entries have already reached the manager and the field below is not assigned.
                AudioCacheManager.getInstance().saveAudioCache(audioCacheBean);
            }
        }

        this.audioCacheBeanList = audioCacheBeanList;
    }

    private List<AudioCacheBean> audioCacheBeanList;

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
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

    public int getAlbumNumber() {
        return albumNumber;
    }

    /**
     * 从缓存管理中按专辑ID读取音频列表
     */
    public List<AudioCacheBean> getAudioCacheBeanList() {
        // Reads albumId at call time, so the result reflects whatever the manager holds under that
        // id. With albumId never set, the query runs for 0.
        return AudioCacheManager.getInstance().getAudioCacheListByAlbumId(albumId);
    }

    public long getId() {
        return id;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    /**
     * Changing albumId changes what getAudioCacheBeanList returns, because that getter queries the
     * manager by this value.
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

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    /**
     * Kept apart from albumId: the audio-list lookup uses albumId, not this id.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
