/*
 * Holds one watch-history record, persisted through DBSupport, with album, video and pricing
 * details for a topic and video pair. VideoRecordHelper uses topicId and videoId as the lookup
 * key, refreshes date each time an existing record is saved again, and orders records by date to
 * drop the oldest. The comparison defined here sorts by that same date, while isSelected and
 * position stay in memory only.
 */
package com.ralbetec.jalnoren.core.service.video;

import androidx.annotation.NonNull;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class VideoRecordBean extends DBSupport implements Comparable<VideoRecordBean> {
    private String language;//语言
    /**
     * Timestamp used for ordering; VideoRecordHelper overwrites it with System.currentTimeMillis()
     * whenever an existing record is saved again.
     */
    private long date;

    /**
     * Together with videoId this identifies a record; VideoRecordHelper queries and updates by the
     * pair, so two records may share a videoId under different topics.
     */
    private int topicId;
    private String albumName;
    private String albumImage;
    private int columnId;
    private int no;//排序
    /**
     * Excluded from the table by ignore = true, so selection is in-memory state that save and
     * updateAll never write.
     */
    @Column(ignore = true)
    private boolean isSelected;

    /**
     * Second half of the record key, also passed to the save hook.
     */
    private int videoId;
    private String videoName;
    private String videoImg;
    private int videoType;
    private boolean isVip;
    /**
     * Passed to the save hook in VideoRecordHelper after each save.
     */
    private int publishType;
    private String videoToken;


    private int sortType;
    private int mediaCount;
    private String videoPlayLen;// 播放时长
    /**
     * This and the other price fields are rewritten on update only when saveRecord gets
     * isUpdatePrice true; otherwise the stored prices are kept.
     */
    private double price;  //原价
    /**
     * Raw JSON text kept as a column; nothing in this class parses it.
     */
    private String priceInfoJson;
    private double vipPrice;   //VIP价格
    private double albumPrice;   //专辑价格
    private String albumPriceInfoJson;
    private boolean isFreeLimit;   //是否限免
    /**
     * Also excluded from the table, like isSelected.
     */
    @Column(ignore = true)
    private String position;

    private int topicIdForCollection;

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public double getAlbumPrice() {
        return albumPrice;
    }

    public String getAlbumPriceInfoJson() {
        return albumPriceInfoJson;
    }

    public int getColumnId() {
        return columnId;
    }

    public long getDate() {
        return date;
    }

    public String getLanguage() {
        return language;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public int getNo() {
        return no;
    }

    public String getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceInfoJson() {
        return priceInfoJson;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getSortType() {
        return sortType;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getTopicIdForCollection() {
        return topicIdForCollection;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPlayLen() {
        return videoPlayLen;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public int getVideoType() {
        return videoType;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    /**
     * Orders by date ascending, so older records sort first: dates 100 and 200 give -1. Comparing
     * the longs directly avoids the int overflow that a subtraction cast to int could hit. This is
     * the reverse of the date desc order VideoRecordHelper reads with.
     */
    @Override
    public int compareTo(@NonNull VideoRecordBean o) {
        if (date > o.date) {
            return 1;
        }
        if (date < o.date) {
            return -1;
        }
        return 0;
    }

    public boolean isFreeLimit() {
        return isFreeLimit;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPrice(double albumPrice) {
        this.albumPrice = albumPrice;
    }

    public void setAlbumPriceInfoJson(String albumPriceInfoJson) {
        this.albumPriceInfoJson = albumPriceInfoJson;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Setter and getter names drop the is prefix of the boolean fields, as with setVip and
     * setSelected.
     */
    public void setFreeLimit(boolean freeLimit) {
        isFreeLimit = freeLimit;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceInfoJson(String priceInfoJson) {
        this.priceInfoJson = priceInfoJson;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setTopicIdForCollection(int topicIdForCollection) {
        this.topicIdForCollection = topicIdForCollection;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPlayLen(String videoPlayLen) {
        this.videoPlayLen = videoPlayLen;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
