/*
 * Database row type, through DBSupport, for one playback-history entry; RecordViewDBHelper builds
 * it from a video record, stores it and returns it from queries. A row is identified by albumID,
 * type and lang together, with empty and null lang treated as the same default. playTime decides
 * both the ordering and whether an incoming copy replaces a stored one. Sixteen setters return
 * void, while the album-price, album price-info, free-limit, VIP, selection and language setters
 * return this for chaining.
 */
package com.ralbetec.jalnoren.record.base.table;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class RecordViewBean extends DBSupport {
    /**
     * RecordViewDBHelper writes 1 for video records and every query filters on it; it also groups
     * rows for the 30-row cap.
     */
    private int type;
    /**
     * Stored as a String; saveFromVideo appends the topic id to an empty string, so 42 becomes
     * "42".
     */
    private String albumID; // 专辑ID
    private String itemID; // 歌曲/视频ID
    /**
     * Higher means newer: queries sort on it descending, and saveIfNewer only overwrites a stored
     * row whose playTime is lower, unless forced.
     */
    private int playTime; // 听歌/看视频时间（时间戳）
    private String albumName; // 专辑名称
    private String albumCoverUrl; // 专辑封面
    private String itemName; // 歌曲名称/视频名称
    private String itemCoverUrl;// 歌曲封面/视频封面
    private int playCount; // 第N首/第N集
    private int totalCount; // 共N首/共N集
    private int sortType;//播放列表类型
    private int publishType;//发行类型
    private double price;//当前价格
    private double vipPrice;//当前vip价格
    private String priceInfo;//价格信息json
    /**
     * Album-level price, kept separately from the per-item price and vipPrice; it is copied from
     * the video record on save.
     */
    private double albumPrice;//专辑当前价格
    private String albumPriceInfoJson;//专辑价格信息json字符串
    private boolean isFreeLimit;//是否处于免费期
    private boolean isVip;//是否处于Vip
    /**
     * Part of the row's identity: null and empty both mean the default, so an album can keep one
     * row per language plus one default row.
     */
    private String lang;//视频所指定的语言
    /**
     * Holds Data.toJson output when a PageExtraData was given, otherwise an empty string.
     */
    private String data; // 额外信息 json格式

    /**
     * Ignored by the column mapping, so selection state is not written to the database.
     */
    @Column(ignore = true)
    private boolean isSelected; // 是否选中


    /**
     * All 21 arguments are positional, and neighbouring ints, doubles, Strings and booleans share
     * types, so a swapped pair compiles and stores values in the wrong columns. isSelected is not
     * a parameter.
     */
    public RecordViewBean(int type, String albumID, String itemID, int playTime, String albumName, String albumCoverUrl,
                          String itemName, String itemCoverUrl, int playCount, int totalCount, int sortType, int publishType,
                          double price, double vipPrice, String priceInfo,
                          double albumPrice, String albumPriceInfoJson,
                          boolean isFreeLimit, boolean isVip, String lang, String data) {
        this.type = type;
        this.albumID = albumID;
        this.itemID = itemID;
        this.playTime = playTime;
        this.albumName = albumName;
        this.albumCoverUrl = albumCoverUrl;
        this.itemName = itemName;
        this.itemCoverUrl = itemCoverUrl;
        this.playCount = playCount;
        this.totalCount = totalCount;
        this.sortType = sortType;
        this.publishType = publishType;
        this.price = price;
        this.vipPrice = vipPrice;
        this.priceInfo = priceInfo;

        this.albumPrice = albumPrice;
        this.albumPriceInfoJson = albumPriceInfoJson;
        this.isFreeLimit = isFreeLimit;
        this.isVip = isVip;

        this.lang = lang;
        this.data = data;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getData() {
        return data;
    }

    public String getItemCoverUrl() {
        return itemCoverUrl;
    }

    public String getItemID() {
        return itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPlayTime() {
        return playTime;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public int getPublishType() {
        return publishType;
    }

    public int getSortType() {
        return sortType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setAlbumCoverUrl(String albumCoverUrl) {
        this.albumCoverUrl = albumCoverUrl;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setItemCoverUrl(String itemCoverUrl) {
        this.itemCoverUrl = itemCoverUrl;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Changing playTime changes whether saveIfNewer will overwrite the stored copy.
     */
    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getAlbumPrice() {
        return albumPrice;
    }

    public RecordViewBean setAlbumPrice(double albumPrice) {
        this.albumPrice = albumPrice;
        return this;
    }

    public String getAlbumPriceInfoJson() {
        return albumPriceInfoJson;
    }

    public RecordViewBean setAlbumPriceInfoJson(String albumPriceInfoJson) {
        this.albumPriceInfoJson = albumPriceInfoJson;
        return this;
    }

    public boolean isFreeLimit() {
        return isFreeLimit;
    }

    public RecordViewBean setFreeLimit(boolean freeLimit) {
        isFreeLimit = freeLimit;
        return this;
    }

    public boolean isVip() {
        return isVip;
    }

    public RecordViewBean setVip(boolean vip) {
        isVip = vip;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public RecordViewBean setSelected(boolean selected) {
        this.isSelected = selected;
        return this;
    }

    /**
     * Changing lang points saveIfNewer at a different row, because lookups and updates filter on
     * it.
     */
    public RecordViewBean setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public String getLang() {
        return lang;
    }
}
