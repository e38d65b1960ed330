/*
 * Database entity for one cached video episode, holding album and episode identifiers, prices,
 * source flags and IDs, file path and size, definition, language and timing values. Every member
 * is a plain getter or setter except isM3u8, which is derived from fileType. The three constants
 * name the cache strategy types.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

/**
 * desc   : 视频缓存实体
 */
public class VideoCacheBean extends DBSupport {
    /**
     * 视频缓存策略类型，普通缓存
     */
    public static final int DEFAULT_CACHE = 0;
    /**
     * 视频缓存策略，高速追播缓存
     */
    public static final int FAST_FALLOW_CACHE = 1;
    /**
     * 视频缓存策略，随看随播缓存
     */
    public static final int ON_DEMAND_CACHE = 2;

    private int albumId, videoId, no, videoType;
    private String albumName, videoName, albumImg, videoImg;
    private long date;
    private long orderDate;
    /**
     * videoPlayLen is text, not a number, and no code here keeps it in step with the int duration
     * fields below.
     */
    private String videoPlayLen;
    private double price;
    private double vipPrice;
    private String sysTag;
    /**
     * policyId is kept as a String here, while OwnAudioUrlRetryBean carries PolicyID as an int, so
     * moving a value between them needs a conversion.
     */
    private String policyId;
    private boolean isYouku;
    private boolean isMango;
    private boolean isM3u8;
    private String youkuId;
    private String mangoId;
    /**
     * Starts as an empty string, unlike youkuId and mangoId, so the getter returns "" rather than
     * null until set; storing null later still reads back as null.
     */
    private String mgOfflineContentId = "";

    private int fileType; //0或1，1是m3u8视频，0或其他是普视频
    private String m3u8Path;
    private String videoCachePath;
    private long videoFileLength;
    private boolean isCopied;
    /**
     * Gson reads this from the key StandardType only; a JSON key spelled standardType is not
     * matched and leaves the value 0.
     */
    @SerializedName("StandardType")
    private int standardType;
    /**
     * The declared column default is "360", but the getter returns the in-memory field as it is,
     * so a bean built in code and never given a definition reports null.
     */
    @Column(defaultValue = "360")
    private String videoDefinition;

    /**
     * Column default "zh", yet getLanguage here has no fallback, unlike
     * VideoCacheAlbumBean.getLanguage, so a null or empty value reaches callers unchanged.
     */
    @Column(defaultValue = "zh")
    private String language;
    private int bundleType;

    private int duration;
    private int headDuration;
    private int footDuration;
    private int publishType;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumName() {
        return albumName;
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

    public String getMgOfflineContentId() {
        return mgOfflineContentId;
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

    public int getStandardType() {
        return standardType;
    }

    public String getSysTag() {
        return sysTag;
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

    /**
     * Derived from fileType alone: 1 gives true, while 0, 2 or any other value gives false,
     * matching the note on fileType.
     */
    public boolean isM3u8() {
        return fileType == 1;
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

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setBundleType(int bundleType) {
        this.bundleType = bundleType;
    }

    /**
     * Setter names drop the is prefix: setCopied, setMango and setYouku write isCopied, isMango
     * and isYouku.
     */
    public void setCopied(boolean copied) {
        this.isCopied = copied;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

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

    /**
     * Only stores the flag; mangoId is set separately, so the flag and the ID can disagree.
     */
    public void setMango(boolean mgVideo) {
        this.isMango = mgVideo;
    }

    public void setMangoId(String mangoId) {
        this.mangoId = mangoId;
    }

    public void setMgOfflineContentId(String mgOfflineContentId) {
        this.mgOfflineContentId = mgOfflineContentId;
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

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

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

    /**
     * As with setMango, only the flag is stored and youkuId is set on its own.
     */
    public void setYouku(boolean youkuVideo) {
        this.isYouku = youkuVideo;
    }

    public void setYoukuId(String youkuId) {
        this.youkuId = youkuId;
    }
}
