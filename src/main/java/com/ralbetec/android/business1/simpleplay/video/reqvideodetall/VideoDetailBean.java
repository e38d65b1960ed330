/*
 * Describes one video entry. It holds server fields such as ids, name, play length and prices,
 * plus client-side fields for album context, download state and progress, cache path, definition,
 * URL and selection. Apart from getPlayLen, which validates the play length and may overwrite it,
 * every method is a plain getter or setter. Four setters return this for chaining.
 */
package com.ralbetec.android.business1.simpleplay.video.reqvideodetall;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Java serialization of this bean needs PriceInfoBean to be Serializable whenever PriceInfo is
 * non-null; otherwise writing it throws NotSerializableException.
 */
public class VideoDetailBean extends BaseModel implements Serializable {
    /**
     * These annotations give only a primary key, so unlike MediaInfoBean a lower-camel key such as
     * "audioV2_ID" is not matched. Unannotated fields such as Lang use their field name as the
     * key.
     */
    @SerializedName(value = "AudioV2_ID")
    private int AudioV2_ID;
    @SerializedName(value = "AudioV2_SourceType")
    private int AudioV2_SourceType;
    @SerializedName(value = "Flag")
    private int Flag;
    @SerializedName(value = "ID")
    private int ID;
    @SerializedName(value = "Img")
    private String Img;
    private String Lang;
    @SerializedName(value = "MediaType")
    private int MediaType;
    @SerializedName(value = "Name")
    private String Name;
    @SerializedName(value = "No")
    private int No;
    @SerializedName(value = "PlayLen")
    private String PlayLen;
    private double Price;
    private PriceInfoBean PriceInfo;
    private int PublishType;
    private double RefPrice;
    private double VipPrice;

    private String downloadPolicyId; // 下载策略id

    /**
     * state and progress start at 0 and change only through their setters in this class.
     */
    private int state = 0;
    private int progress = 0;

    private String albumDescribe;//专辑描述
    private int albumId;//专辑id
    private String albumImage;//专辑封面
    private String albumName;//专辑名称
    private String albumSource;

    private String videoCachePath;//视频缓存路径
    private String videoDefinition;//视频播的清晰度
    /**
     * Stored as a long so values above the int limit of 2147483647 fit.
     */
    private long videoFileLength;//视频文件大小
    private String videoUrl;
    private String position;
    private boolean isSelected;
    /**
     * Starts false explicitly; the other two booleans also start false by default.
     */
    private boolean isSwitched = false;
    private boolean isYoukuCache; // 是否为优酷缓存

    /**
     * Parses the play length as an int only to check it. On failure it overwrites the field with
     * "0" and returns that; failures include null, non-numeric, blank, or beyond int range such as
     * "3000000000". A valid value comes back unchanged, so "0042" stays "0042" and "+5" stays
     * "+5", whereas MediaInfoBean returns a normalized long string.
     */
    public String getPlayLen() {
        try {
            Integer.parseInt(PlayLen);
        } catch (NumberFormatException e) {
            // This getter therefore has a side effect: after one failed read, the raw value set by
            // setPlayLen is gone.
            PlayLen = "0";
        }
        return PlayLen;
    }

    public String getAlbumDescribe() {
        return albumDescribe;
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

    public String getAlbumSource() {
        return albumSource;
    }

    public int getAudioV2_ID() {
        return AudioV2_ID;
    }

    public int getAudioV2_SourceType() {
        return AudioV2_SourceType;
    }

    public String getDownloadPolicyId() {
        return downloadPolicyId;
    }

    public int getFlag() {
        return Flag;
    }

    public int getID() {
        return ID;
    }

    public String getImg() {
        return Img;
    }

    public String getLang() {
        return Lang;
    }

    public int getMediaType() {
        return MediaType;
    }

    public String getName() {
        return Name;
    }

    public int getNo() {
        return No;
    }

    public String getPosition() {
        return position;
    }

    public double getPrice() {
        return Price;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public int getProgress() {
        return progress;
    }

    public int getPublishType() {
        return PublishType;
    }

    public double getRefPrice() {
        return RefPrice;
    }

    public int getState() {
        return state;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    /**
     * Exposed under the name selected, so the getter is isSelected and the setter is setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSwitched() {
        return isSwitched;
    }

    public boolean isYoukuCache() {
        return isYoukuCache;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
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

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAudioV2_ID(int audioV2_ID) {
        AudioV2_ID = audioV2_ID;
    }

    /**
     * Fluent, as are setDownloadPolicyId, setLang and setVideoDefinition, so
     * bean.setLang(l).setVideoDefinition(d) chains; the remaining setters return void.
     */
    public VideoDetailBean setAudioV2_SourceType(int audioV2_SourceType) {
        AudioV2_SourceType = audioV2_SourceType;
        return this;
    }

    public VideoDetailBean setDownloadPolicyId(String downloadPolicyId) {
        this.downloadPolicyId = downloadPolicyId;
        return this;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImg(String img) {
        Img = img;
    }

    public VideoDetailBean setLang(String lang) {
        Lang = lang;
        return this;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNo(int no) {
        No = no;
    }

    public void setPlayLen(String playLen) {
        PlayLen = playLen;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
    }

    /**
     * No range is enforced, so negative values or values over 100 are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPublishType(int publishType) {
        PublishType = publishType;
    }

    public void setRefPrice(double refPrice) {
        RefPrice = refPrice;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSwitched(boolean switched) {
        isSwitched = switched;
    }

    public void setVideoCachePath(String videoCachePath) {
        this.videoCachePath = videoCachePath;
    }

    public VideoDetailBean setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
        return this;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }

    public void setYoukuCache(boolean youkuCache) {
        isYoukuCache = youkuCache;
    }

}
