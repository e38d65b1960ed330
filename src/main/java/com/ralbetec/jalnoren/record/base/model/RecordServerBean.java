/*
 * A mutable holder for one record entry: album and item ids, names and cover URLs, play time and
 * counts, sort and publish codes, two prices, a price string and a free-form data string. All
 * sixteen fields are set together by the only constructor and can then be read or replaced one at
 * a time. Unlike the other models here, its setters return void, so calls cannot be chained.
 */
package com.ralbetec.jalnoren.record.base.model;

import com.ralbetec.android.mvp.BaseModel;

public class RecordServerBean extends BaseModel {
    private String itemCoverUrl;
    private int playTime;
    private String priceInfo;
    private String albumID;
    private String albumCoverUrl;
    private String itemID;
    private String albumName;
    private String itemName;
    private int playCount;
    /**
     * Prices are doubles, so fractional amounts are held as binary floating point; priceInfo is a
     * separate string that nothing here derives from these numbers.
     */
    private double vipPrice;
    private int type;
    private int totalCount;
    private int sortType;
    private int publishType;
    private double price;
    /**
     * Free-form text that the class never parses or checks against the other fields.
     */
    private String data;

    /**
     * The parameter order differs from the field order: type comes first, then albumID, itemID and
     * playTime. Neighbouring parameters often share a type, so swapping albumName and itemName, or
     * price and vipPrice, still compiles and silently stores wrong values. This is the only
     * constructor, so every caller must supply all sixteen values.
     */
    public RecordServerBean(int type, String albumID, String itemID, int playTime, String albumName, String albumCoverUrl, String itemName, String itemCoverUrl, int playCount, int totalCount, int sortType, int publishType, double price, double vipPrice, String priceInfo, String data) {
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
        this.data = data;
    }

    public String getAlbumCoverUrl() {
        return albumCoverUrl;
    }

    public void setAlbumCoverUrl(String albumCoverUrl) {
        this.albumCoverUrl = albumCoverUrl;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getItemCoverUrl() {
        return itemCoverUrl;
    }

    public void setItemCoverUrl(String itemCoverUrl) {
        this.itemCoverUrl = itemCoverUrl;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

}
