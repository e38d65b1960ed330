/*
 * Describes one cached video episode as a record that extends DBSupport, with @Column defaults on
 * the definition and language fields. It stores identity, pricing, timing, local file path and
 * playback source fields, plus a link to its album record. Nearly every accessor just reads or
 * writes one field. isM3u8() is the exception: it derives its answer from fileType rather than
 * from a stored flag. The three int constants name cache modes by value 0, 1 and 2.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.jalnoren.core.service.video.bean.VideoCacheAlbumBean;

public class VideoCacheBean extends DBSupport {

    //默认下载  下载全集
    public static final int DEFAULT_CACHE = 0;
    //快速追剧  下载一部分（包括试看集）
    public static final int FAST_FALLOW_CACHE = 1;
    //按需缓存  下载一集
    public static final int ON_DEMAND_CACHE = 2;

    private int videoId;
    private int videoType;//1、视频；2、课程
    private String videoName;
    private String videoImg;// 视频图片
    /**
     * price and vipPrice are doubles, so amounts carry binary rounding; compare them with a
     * tolerance rather than with ==.
     */
    private double price;
    private double vipPrice;
    private int duration;// 时长
    private String videoPlayLen;//视频时长
    private int no;// 第几集
    private int albumId;//专辑ID
    /**
     * The annotation supplies the column default; a newly constructed object still holds null here
     * until a value is set or loaded.
     */
    @Column(defaultValue = "360")
    private String videoDefinition;// 视频清晰度
    /**
     * Kept as a String, so codes such as 1001 are stored and compared as text, not numbers.
     */
    private String sysTag;// 系统标签：1001:标清，2001:高清
    private int bundleType;//1、单视频购买2、专辑购买
    /**
     * orderDate and date are plain longs; nothing here fixes their unit or checks their order.
     */
    private long orderDate;//下单时间
    private long date;// 记录下载时间
    private String videoCachePath;//该集视频存放在本地的path
    private int publishType;//排序类型，默认从小到大，1代表从大到小

    // 播放地址及文件类型
    private String youkuId;
    private String mangoId;
    /**
     * A long, so values above 2,147,483,647 fit without overflow.
     */
    private long videoFileLength;// 视频文件长度
    private boolean isCopied;// 是否点版权
    private int headDuration;// 视频头长
    private int footDuration;// 视频尾长
    private String m3u8Path;// m3u8地址
    /**
     * The only input to isM3u8(); changing it changes that method's answer immediately.
     */
    private int fileType;// 文件类型:0、mp4；1、M3U8；2、优酷播放源；3、芒果播放源？--字段主要用来判断视频的播放地址与解码类型，大多时候在预下载地址包含多种类型时用到
    /**
     * Like videoDefinition, the annotation default applies to the column, while the Java field
     * starts null.
     */
    @Column(defaultValue = "zh")
    private String language;// 语种 zh-中文，nan-闽南语

    private boolean isM3u8;
    /**
     * isYouku and isMango are stored on their own and are not derived from fileType, so setting
     * fileType 2 or 3 leaves them as they were.
     */
    private boolean isYouku;// 是否为优酷播放源
    private boolean isMango;// 是否为芒果播放源
    private String policyId;
    private VideoCacheAlbumBean videoCacheAlbumBean;//外键

    /**
     * Derived: fileType 1 gives true, while 0, 2 or 3 give false.
     */
    public boolean isM3u8() {
        return fileType == 1;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getBundleType() {
        return bundleType;
    }

    public long getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFootDuration() {
        return footDuration;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getLanguage() {
        return language;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public String getMangoId() {
        return mangoId;
    }

    public int getNo() {
        return no;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getPolicyId() {
        return policyId;
    }

    public double getPrice() {
        return price;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getSysTag() {
        return sysTag;
    }

    /**
     * Returns the linked album object itself, so changes made through it are seen by every holder
     * of this record.
     */
    public VideoCacheAlbumBean getVideoCacheAlbumBean() {
        return videoCacheAlbumBean;
    }

    public String getVideoCachePath() {
        return videoCachePath;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public long getVideoFileLength() {
        return videoFileLength;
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

    public int getVideoType() {
        return videoType;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getYoukuId() {
        return youkuId;
    }

    public boolean isCopied() {
        return isCopied;
    }
    public boolean isMango() {
        return isMango;
    }

    public boolean isYouku() {
        return isYouku;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setBundleType(int bundleType) {
        this.bundleType = bundleType;
    }

    public void setCopied(boolean copied) {
        isCopied = copied;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Also decides isM3u8(): passing 1 makes it true, any other value false.
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Head and foot durations are stored separately and never summed or checked against duration
     * here.
     */
    public void setFootDuration(int footDuration) {
        this.footDuration = footDuration;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public void setMango(boolean mango) {
        isMango = mango;
    }

    public void setMangoId(String mangoId) {
        this.mangoId = mangoId;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public void setVideoCacheAlbumBean(VideoCacheAlbumBean videoCacheAlbumBean) {
        this.videoCacheAlbumBean = videoCacheAlbumBean;
    }

    /**
     * Stores the path as given; nothing here checks that the file exists.
     */
    public void setVideoCachePath(String videoCachePath) {
        this.videoCachePath = videoCachePath;
    }

    public void setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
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

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setYouku(boolean youku) {
        isYouku = youku;
    }

    public void setYoukuId(String youkuId) {
        this.youkuId = youkuId;
    }
}
