/*
 * Holds the details of one video together with its album, pricing, language and local download
 * data, as a plain data object whose only logic is the language resolution in getDefaultLang. Gson
 * fills it from JSON: annotated fields read the named key, while unannotated fields, under Gson's
 * default naming policy, match their own case-sensitive field name, so Introduce expects the key
 * "Introduce". Implementing Serializable lets a whole instance be written out, as long as every
 * non-null field value is itself serializable. Some setters return the bean so calls can be
 * chained; the others return void.
 */
package com.ralbetec.jalnoren.base.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.base.utils.VideoLanguageUtil;

import java.io.Serializable;

public class VideoDetailBean  extends BaseModel implements Serializable {
    /**
     * The explicit key is needed because the field name ID differs in case from the JSON key id,
     * and Gson's default matching is case sensitive.
     */
    @SerializedName("id")
    private int ID; // 视频ID
    @SerializedName("name")
    private String Name; // 视频名称
    @SerializedName("img")
    private String Img; // 封面
    @SerializedName("playLen")
    private String PlayLen; // 时长
    @SerializedName("mediaType")
    private int MediaType; // 视频类型
    /**
     * Unannotated, so Gson binds it only from a key spelled localDuration; it is an int and kept
     * apart from PlayLen, which holds a length as a string.
     */
    private int localDuration;
    private String Introduce; //视频介绍
    private String downloadPolicyId;
    private String videoCachePath; // 视频缓存路径
    private String videoUrl; // 在线播放url
    private String videoDefinition; // 清晰度
    private String sysTag;  //系统自定义标签
    @SerializedName("no")
    private int No; //序号
    @SerializedName("flag")
    private int Flag;
    /**
     * These capitalised price fields have no annotation, so they bind to capitalised keys such as
     * PublishType and Price, and a missing key leaves them at 0 or 0.0.
     */
    private int PublishType;
    private double RefPrice;//原价
    private double Price;//当前价格
    private double VipPrice;//VIP价格
    @SerializedName("defaultLang")
    private String DefaultLang;//原始语言
    @SerializedName("lang")
    private String Lang;
    /**
     * A nested object that stays null when the key is absent, so read it only after a null check;
     * Java serialization of this bean also needs it to be serializable when non-null.
     */
    private PriceInfoBean PriceInfo;//视频价格信息
    /**
     * The key differs from the field name only in the case of the first letter, which is why the
     * annotation is required.
     */
    @SerializedName("audioV2_ID")
    private int AudioV2_ID;
    /**
     * The explicit 0 equals Java's default, so a bean built without these keys reports progress 0
     * and state 0.
     */
    private int progress = 0;
    private int state = 0;
    private int albumId;
    @SerializedName("audioV2_SourceType")
    private int AudioV2_SourceType;
    private int recommendPlace;
    private String albumImage;
    private String albumSource;
    private String albumDescribe;
    private String albumName;
    /**
     * Gson matches the field, not the accessor, so the JSON key for this flag is isSelected even
     * though the setter is named setSelected; isSwitched works the same way.
     */
    private boolean isSelected; //是否被选中
    private boolean isSwitched = false;
    private int bundleRetrySize;
    private String localPolicyID;
    private int fileType;
    private String position;

    private boolean isYoukuCache;//是否是优酷视频缓存

    public boolean isYoukuCache() {
        return isYoukuCache;
    }

    public void setYoukuCache(boolean youkuCache) {
        isYoukuCache = youkuCache;
    }


    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getAudioV2_ID() {
        return AudioV2_ID;
    }

    public void setAudioV2_ID(int audioV2_ID) {
        AudioV2_ID = audioV2_ID;
    }

    /**
     * Returns the stored value passed through VideoLanguageUtil.resolveLanguage, so it can differ from what
     * was set. Feeding this result back into setDefaultLang stores the resolved form, not the
     * original.
     */
    public String getDefaultLang() {
        return VideoLanguageUtil.resolveLanguage(DefaultLang);
    }

    /**
     * Returns DefaultLang exactly as Gson or setDefaultLang stored it, possibly null, so copying
     * through this getter keeps the stored value unchanged.
     */
    public String getDefaultLangRaw(){
        return DefaultLang;
    }

    public void setDefaultLang(String defaultLang) {
        DefaultLang = defaultLang;
    }

    public int getPublishType() {
        return PublishType;
    }

    public void setPublishType(int publishType) {
        PublishType = publishType;
    }

    public double getRefPrice() {
        return RefPrice;
    }

    public void setRefPrice(double refPrice) {
        RefPrice = refPrice;
    }


    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }


    /**
     * Unlike getDefaultLang, this returns Lang as stored, with no VideoLanguageUtil resolution.
     */
    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getPlayLen() {
        return PlayLen;
    }

    public int getLocalDuration() {
        return localDuration;
    }

    /**
     * Returns this so calls chain, for example setLocalDuration(120).setFileType(1); a void setter
     * such as setPlayLen cannot sit inside that chain.
     */
    public VideoDetailBean setLocalDuration(int localDuration) {
        this.localDuration = localDuration;
        return this;
    }

    public void setPlayLen(String playLen) {
        PlayLen = playLen;
    }

    public String getIntroduce() {
        return Introduce;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public String getDownloadPolicyId() {
        return downloadPolicyId;
    }

    public VideoDetailBean setDownloadPolicyId(String downloadPolicyId) {
        this.downloadPolicyId = downloadPolicyId;
        return this;
    }

    public String getVideoCachePath() {
        return videoCachePath;
    }

    public void setVideoCachePath(String videoCachePath) {
        this.videoCachePath = videoCachePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public VideoDetailBean setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
        return this;
    }

    public String getSysTag() {
        return sysTag;
    }

    public VideoDetailBean setSysTag(String sysTag) {
        this.sysTag = sysTag;
        return this;
    }

    public int getMediaType() {
        return MediaType;
    }

    public void setMediaType(int mediaType) {
        MediaType = mediaType;
    }

    public int getNo() {
        return No;
    }

    public void setNo(int no) {
        No = no;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSwitched() {
        return isSwitched;
    }

    public void setSwitched(boolean switched) {
        isSwitched = switched;
    }

    public int getBundleRetrySize() {
        return bundleRetrySize;
    }

    public void setBundleRetrySize(int bundleRetrySize) {
        this.bundleRetrySize = bundleRetrySize;
    }

    public int getFileType() {
        return fileType;
    }

    public VideoDetailBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public String getLocalPolicyID() {
        return localPolicyID;
    }

    public VideoDetailBean setLocalPolicyID(String localPolicyID) {
        this.localPolicyID = localPolicyID;
        return this;
    }

    public int getRecommendPlace() {
        return recommendPlace;
    }

    public VideoDetailBean setRecommendPlace(int recommendPlace) {
        this.recommendPlace = recommendPlace;
        return this;
    }

    /**
     * videoFileLength is declared further down; Java allows a method to use a field declared later
     * in the class.
     */
    public long getVideoFileLength() {
        return videoFileLength;
    }

    public void setVideoFileLength(long videoFileLength) {
        this.videoFileLength = videoFileLength;
    }

    /**
     * A long so sizes above int's limit of 2,147,483,647 bytes, about 2 GB, still fit; without a
     * key in the JSON it stays 0.
     */
    private long videoFileLength; // 视频文件大小

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Fluent, unlike setAudioV2_ID which returns void, so a chain that sets both must call
     * setAudioV2_ID on its own.
     */
    public VideoDetailBean setAudioV2_SourceType(int audioV2_SourceType) {
        AudioV2_SourceType = audioV2_SourceType;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getAudioV2_SourceType() {
        return AudioV2_SourceType;
    }
}
