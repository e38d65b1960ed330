/*
 * Holds one cached video album's metadata as a DBSupport subclass, with plain accessors for its
 * fields. The video list is not read back from the object. Its getter asks the VideoCacheManager
 * singleton for the beans matching albumId. Its setter hands each given bean to that manager to
 * save, then keeps the list. The album id must therefore be set before the list is read, or the
 * lookup will not target this album.
 */
package com.ralbetec.jalnoren.core.service.video.bean;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.core.service.video.VideoCacheBean;
import com.ralbetec.jalnoren.core.service.video.VideoCacheManager;

import java.util.List;

/**
 * Description: 缓存专辑bean
 */
public class VideoCacheAlbumBean extends DBSupport {
    /**
     * Storage id kept separate from albumId; each has its own setter and neither is derived from
     * the other.
     */
    private long id;//数据库存储id
    private int albumId;//视频专辑id
    private String albumName;//专辑名称
    private int albumNumber;//视频个数
    private String albumImage;//专辑图片
    private String albumDescribe;//专辑描述
    private String sysTag;//系统标签
    private double vipPrice;//Vip价格
    private double price;//普通用户价格
    private long albumFileLength;//专辑文件大小
    /**
     * Assigned by setVideoCacheBeanList but not read by getVideoCacheBeanList, which queries the
     * manager instead.
     */
    private List<VideoCacheBean> videoCacheBeanList;//视频列表
    private String albumSource;//视频专辑来源
    private long updateTime;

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

    public String getAlbumSource() {
        return albumSource;
    }

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getSysTag() {
        return sysTag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns a fresh lookup keyed on the current albumId rather than the stored field, so an
     * unset albumId queries with 0.
     */
    public List<VideoCacheBean> getVideoCacheBeanList() {
        return VideoCacheManager.getInstance().getVideoCacheBeansByAlbumId(albumId);
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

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

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Saves beans one at a time in list order through the manager; a null or empty list skips
     * saving but is still stored in the field.
     */
    public void setVideoCacheBeanList(List<VideoCacheBean> videoCacheBeanList) {
        if (videoCacheBeanList != null && !videoCacheBeanList.isEmpty()) {
            for (VideoCacheBean bean : videoCacheBeanList) {
                VideoCacheManager.getInstance().saveVideoCacheBean(bean);
            }
        }
        this.videoCacheBeanList = videoCacheBeanList;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
