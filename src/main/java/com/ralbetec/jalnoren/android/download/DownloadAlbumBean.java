package com.ralbetec.jalnoren.android.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 已下载专辑（视频或音频）的数据库记录，同一专辑每种语言一条
 */
@Table(name = "DownloadAlbum")
public class DownloadAlbumBean {

    @Column(name = "id", isId = true)
    private long id;
    /**
     * 专辑ID
     */
    @Column(name = "albumId")
    private int albumId;
    /**
     * 专辑名
     */
    @Column(name = "albumName")
    private String albumName;
    /**
     * 专辑封面
     */
    @Column(name = "albumImage")
    private String albumImage;
    /**
     * 专辑描述
     */
    @Column(name = "albumDescribe")
    private String albumDescribe;
    /**
     * 副标题
     */
    @Column(name = "albumSubTitle")
    private String albumSubTitle;
    /**
     * 已下载文件总大小（字节）
     */
    @Column(name = "albumFileLength")
    private long albumFileLength;
    /**
     * 已下载条数
     */
    @Column(name = "albumNumber")
    private int albumNumber;
    /**
     * 专辑类型：视频或音频
     */
    @Column(name = "albumType")
    private DownloadInfo.Type albumType;
    /**
     * 来源
     */
    @Column(name = "albumSource")
    private String albumSource;
    /**
     * 价格信息
     */
    @Column(name = "albumPriceInfo")
    private String albumPriceInfo;
    /**
     * 价格
     */
    @Column(name = "price")
    private double price;
    /**
     * 会员价
     */
    @Column(name = "vipPrice")
    private double vipPrice;
    /**
     * 语言，空串表示不区分
     */
    @Column(name = "language")
    private String language;
    /**
     * 系统标签
     */
    @Column(name = "sysTag")
    private String sysTag;
    /**
     * 最近更新时间，列表按它排序
     */
    @Column(name = "updateTime")
    private long updateTime;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public String getAlbumSubTitle() {
        return albumSubTitle;
    }

    public void setAlbumSubTitle(String albumSubTitle) {
        this.albumSubTitle = albumSubTitle;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    public DownloadInfo.Type getAlbumType() {
        return albumType;
    }

    public void setAlbumType(DownloadInfo.Type albumType) {
        this.albumType = albumType;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public String getAlbumPriceInfo() {
        return albumPriceInfo;
    }

    public void setAlbumPriceInfo(String albumPriceInfo) {
        this.albumPriceInfo = albumPriceInfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSysTag() {
        return sysTag;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
