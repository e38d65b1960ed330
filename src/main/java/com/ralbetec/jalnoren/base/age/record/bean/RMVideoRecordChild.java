/*
 * A database-backed description of one video entry, extending DBSupport. It holds column, topic,
 * album and video identifiers, names, images, play length, prices, publish and sort data, plus a
 * date. The class has only the all-fields constructor, so every instance is built with all 25
 * values at once and then adjusted through setters. Sorting a list of these, for example with
 * Collections.sort, orders them by date, earliest first, because compareTo compares date alone.
 */
package com.ralbetec.jalnoren.base.age.record.bean;

import androidx.annotation.NonNull;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class RMVideoRecordChild extends DBSupport implements Comparable<RMVideoRecordChild> {
    /**
     * ageArg is declared first but is the 23rd constructor parameter; the parameter order differs
     * from the field order, so callers must follow the constructor's list, not this one.
     */
    private String ageArg;
    private int columnId;
    private int topicId;
    private String albumName;
    private int videoId;
    private String videoName;
    private String videoToken;
    private int videoType;
    private String videoPlayLen;  //video length,如"10:20"
    private String videoImg;
    private String albumImage;
    /**
     * This is the only field compareTo reads, so entries with equal dates compare as 0 whatever
     * their other fields hold.
     */
    private long date;


    /**
     * isSelected and position are the only fields annotated Column(ignore = true); the constructor
     * and setters still assign them like the others.
     */
    @Column(ignore = true)
    private boolean isSelected;
    @Column(ignore = true)
    private String position;//视频点击位， '158'
    private int topicIdForCollection;//收藏取消收藏用的id
    private int no;
    private int sortType;
    private int mediaCount;//合集总集数
    /**
     * price and vipPrice are doubles, and no rounding is applied when they are set.
     */
    private double price; //价格
    private double vipPrice; //vip价格
    private String priceInfoJson;//价格信息
    private int publishType;//发行类型
    private String tag;
    private String dataCode;
    private String areaID;//区域id 1_1

    /**
     * Each parameter is copied straight into the field of the same name with no checks, so null
     * strings and zero or negative numbers are kept as given.
     */
    public  RMVideoRecordChild(int columnId, int topicId, String albumName, int videoId, String videoName,
                               String videoToken, int videoType, String videoPlayLen, String videoImg, String albumImage,
                               long date, boolean isSelected, String position, int topicIdForCollection, int no, int sortType,
                               int mediaCount, double price, double vipPrice, String priceInfoJson, int publishType,
                               String tag, String ageArg, String dataCode, String areaID) {
        this.columnId = columnId;
        this.topicId = topicId;
        this.albumName = albumName;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoToken = videoToken;
        this.videoType = videoType;
        this.videoPlayLen = videoPlayLen;
        this.videoImg = videoImg;
        this.albumImage = albumImage;
        this.date = date;
        this.isSelected = isSelected;
        this.position = position;
        this.topicIdForCollection = topicIdForCollection;
        this.no = no;
        this.sortType = sortType;
        this.mediaCount = mediaCount;
        this.price = price;
        this.vipPrice = vipPrice;
        this.priceInfoJson = priceInfoJson;
        this.publishType = publishType;
        this.tag = tag;
        this.ageArg = ageArg;
        this.dataCode = dataCode;
        this.areaID = areaID;
    }


    // 按时间从小到大
    @Override
    public int compareTo(@NonNull RMVideoRecordChild o) {
        // The dates are compared directly rather than subtracted, because casting a long
        // difference to int could overflow and flip the sign. For dates 100 and 200 this returns
        // -1, so the entry dated 100 sorts first. Equal dates return 0, and a stable sort such as
        // Collections.sort keeps their existing order.
        if (this.date > o.date) {
            return 1;
        } else if (this.date < o.date) {
            return -1;
        }
        return 0;
    }

    public String getAgeArg() {
        return ageArg;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAreaID() {
        return areaID;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getDataCode() {
        return dataCode;
    }

    public long getDate() {
        return date;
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

    public String getTag() {
        return tag;
    }

    /**
     * topicId is an int here, while RMVideoRecord and RMExchangeRecordChild keep topicID as a
     * long.
     */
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

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only setAgeArg, setAreaID, setDataCode and setTag return this; the other setters return
     * void, so in a chain a void setter can only be the last call.
     */
    public RMVideoRecordChild setAgeArg(String ageArg) {
        this.ageArg = ageArg;
        return this;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public RMVideoRecordChild setAreaID(String areaID) {
        this.areaID = areaID;
        return this;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public RMVideoRecordChild setDataCode(String dataCode) {
        this.dataCode = dataCode;
        return this;
    }

    public void setDate(long date) {
        this.date = date;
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

    /**
     * The field is isSelected, but the setter is setSelected and the getter is isSelected(), so
     * they pair as a boolean property named selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public RMVideoRecordChild setTag(String tag) {
        this.tag = tag;
        return this;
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

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
