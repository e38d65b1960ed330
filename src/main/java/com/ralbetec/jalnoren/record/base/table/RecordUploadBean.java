/*
 * Database row type, through DBSupport, holding sixteen playback fields that RecordViewBean also
 * has, without its album price, album price info, free-limit, VIP and language fields. State is
 * set in the constructor and read or changed through plain getters and void setters. Nothing here
 * validates or derives values, so any range rules belong to the caller.
 */
package com.ralbetec.jalnoren.record.base.table;

import com.ralbetec.android.db.crud.DBSupport;

public class RecordUploadBean extends DBSupport {
    /**
     * Int category; on view records the same field separates groups in RecordViewDBHelper, with 1
     * used for video.
     */
    private int type;
    private String albumID; // 专辑ID
    private String itemID; // 歌曲/视频ID
    /**
     * An int tops out at 2,147,483,647, so the value must be in a coarse unit; the view-record
     * writer stores a value divided by 1000.
     */
    private int playTime; // 听歌/看视频时间（时间戳）
    private String albumName; // 专辑名称
    private String albumCoverUrl; // 专辑封面
    private String itemName; // 歌曲名称/视频名称
    private String itemCoverUrl;// 歌曲封面/视频封面
    /**
     * Position and total are independent ints; nothing here keeps playCount within totalCount.
     */
    private int playCount; // 第N首/第N集
    private int totalCount; // 共N首/共N集
    private int sortType;//播放列表类型
    private int publishType;//发行类型
    /**
     * Stored as a double, so amounts like 0.1 are binary approximations; priceInfo carries the
     * detailed price as a JSON string.
     */
    private double price;//当前价格
    private double vipPrice;//当前vip价格
    private String priceInfo;//价格信息json
    /**
     * Free-form JSON text; for view records it is the output of Data.toJson or an empty string.
     */
    private String data; // 额外信息 json格式

    /**
     * Arguments are positional and several neighbours share a type (four ints from playCount to
     * publishType, two doubles, many Strings). A swapped pair still compiles and silently stores
     * the wrong column.
     */
    public RecordUploadBean(int type, String albumID, String itemID, int playTime, String albumName, String albumCoverUrl, String itemName, String itemCoverUrl, int playCount, int totalCount,int sortType,int publishType, double price, double vipPrice,String priceInfo,String data) {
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
        this.publishType=publishType;
        this.price=price;
        this.vipPrice=vipPrice;
        this.priceInfo=priceInfo;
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
}
