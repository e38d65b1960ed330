/*
 * Describes one video episode parsed by Gson from server JSON, combining server fields such as
 * IDs, names, language codes, prices and tags with client-side state such as selection, progress,
 * forbidden-watch flags, local policy IDs and cache file details. Most server fields accept a
 * capitalised key and a lower-camel alternate. A few getters add fallbacks, and some setters
 * return this for chaining while the rest return void.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * desc   : 视频的详情实体
 */
public class VideoDetailBean extends BaseModel implements Serializable {
    /**
     * Gson matches ID first and id as an alternate; if both keys appear in one object, the value
     * read last is the one kept.
     */
    @SerializedName(value = "ID", alternate = {"id"})
    private int ID;
    @SerializedName(value = "AudioV2_ID", alternate = {"audioV2_ID"})
    private int AudioV2_ID;
    @SerializedName(value = "AudioV2_SourceType", alternate = {"audioV2_SourceType"})
    private int AudioV2_SourceType;
    @SerializedName(value = "Img", alternate = {"img"})
    private String Img;
    @SerializedName(value = "Name", alternate = {"name"})
    private String Name;
    /**
     * The field name differs from the key: JSON Name_En or name_En fills englishName, so renaming
     * the field is harmless but changing the annotation breaks parsing.
     */
    @SerializedName(value = "Name_En", alternate = {"name_En"})
    private String englishName;
    @SerializedName(value = "Lang", alternate = {"lang"})
    private String Lang;
    @SerializedName(value = "DefaultLang", alternate = {"defaultLang"})
    private String DefaultLang;
    @SerializedName(value = "No", alternate = {"no"})
    private int No;
    @SerializedName(value = "PlayLen", alternate = {"playLen"})
    private String PlayLen;
    @SerializedName(value = "Flag", alternate = {"flag"})
    private int Flag;
    @SerializedName(value = "MediaType", alternate = {"mediaType"})
    private int MediaType;
    //当前集是否无权限播放
    private boolean isForbiddenWatch;
    //上一集或上一页集是否无权限播放
    private boolean isLastNoForbiddenWatch;
    /**
     * Price, PublishType, VipPrice and RefPrice carry no annotation, so with Gson's default naming
     * they are read from keys spelled exactly like the fields, e.g. Price but not price.
     */
    private double Price;
    private int PublishType;
    private double VipPrice;
    private double RefPrice;
    /**
     * Four spellings are accepted, clientTag, ClientTag, SysTag and sysTag, and the same value
     * comes back from both getClientTag and getSysTag.
     */
    @SerializedName(value = "clientTag", alternate = {"ClientTag", "SysTag", "sysTag"})
    private String clientTag;
    private String albumName;
    private String englishAlbumName;
    private int albumId;
    private String albumImage;
    private String albumSource;
    private String albumDescribe;
    private String Introduce;
    /**
     * isSelected, position, progress, state and isSwitched have no annotation and start as false,
     * null or 0 until a setter changes them or a JSON key with the exact field name is present.
     */
    private boolean isSelected;
    private String position;
    private int progress = 0, state = 0;
    private String mediaCount, PlayLangs;

    //视频的实际时长
    private int localDuration;
    /**
     * Because the class implements Serializable, writing an instance with Java serialization also
     * writes this object, which then has to be Serializable itself or a NotSerializableException
     * is thrown; a null value writes fine.
     */
    private PriceInfoBean PriceInfo;
    private boolean isSwitched = false;

    /**
     * isYoukuCache through videoUrl have no annotation; standardType here is therefore read from
     * the key standardType under default naming, whereas VideoCacheBean maps StandardType.
     */
    private boolean isYoukuCache;
    private String localPolicyID;
    private int bundleRetrySize;
    private int standardType;
    private int chargeType;
    private String videoDefinition;
    //下载策略ID
    private String downloadPolicyId;
    private int recommendPlace;
    /**
     * fileType is a plain int here; unlike VideoCacheBean there is no isM3u8 helper, so callers
     * compare the value themselves.
     */
    private int fileType;
    private String videoCachePath;
    private long videoFileLength;
    private String videoUrl;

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

    public int getBundleRetrySize() {
        return bundleRetrySize;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getClientTag() {
        return clientTag;
    }

    /**
     * Falls back to Lang when DefaultLang is null or empty, e.g. DefaultLang "" and Lang "en"
     * gives "en"; if Lang is also unset, the result can still be null.
     */
    public String getDefaultLang() {
        if (TextUtils.isEmpty(DefaultLang)) {
            return Lang;
        } else {
            return DefaultLang;
        }
    }

    /**
     * Returns DefaultLang without the fallback, so callers can tell an unset default from one that
     * equals Lang.
     */
    public String getDefaultLangRaw() {
        return DefaultLang;
    }

    public String getDownloadPolicyId() {
        return downloadPolicyId;
    }

    public String getEnglishAlbumName() {
        return englishAlbumName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getFileType() {
        return fileType;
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

    public String getIntroduce() {
        return Introduce;
    }

    public String getLang() {
        return Lang;
    }

    public int getLocalDuration() {
        return localDuration;
    }

    public String getLocalPolicyID() {
        return localPolicyID;
    }

    public String getMediaCount() {
        return mediaCount;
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

    public String getPlayLangs() {
        // Turns null or empty into "", so callers can split or test the result without a null
        // check; a non-empty value is returned as is.
        if (TextUtils.isEmpty(PlayLangs)) {
            return "";
        } else {
            return PlayLangs;
        }
    }

    public String getPlayLen() {
        return PlayLen;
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

    public int getRecommendPlace() {
        return recommendPlace;
    }

    public double getRefPrice() {
        return RefPrice;
    }

    public int getStandardType() {
        return standardType;
    }

    public int getState() {
        return state;
    }

    /**
     * Alias of getClientTag: both read clientTag.
     */
    public String getSysTag() {
        return clientTag;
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

    public boolean isForbiddenWatch() {
        return isForbiddenWatch;
    }

    public boolean isLastNoForbiddenWatch() {
        return isLastNoForbiddenWatch;
    }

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
        this.AudioV2_ID = audioV2_ID;
    }

    /**
     * Returns this, as do setClientTag, setDownloadPolicyId, setFileType, setLocalDuration,
     * setLocalPolicyID, setRecommendPlace, setSysTag and setVideoDefinition; only these nine can
     * be chained, and the other setters return void.
     */
    public VideoDetailBean setAudioV2_SourceType(int audioV2_SourceType) {
        this.AudioV2_SourceType = audioV2_SourceType;
        return this;
    }

    public void setBundleRetrySize(int bundleRetrySize) {
        this.bundleRetrySize = bundleRetrySize;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public VideoDetailBean setClientTag(String clientTag) {
        this.clientTag = clientTag;
        return this;
    }

    /**
     * Storing null or "" here makes getDefaultLang report Lang instead.
     */
    public void setDefaultLang(String defaultLang) {
        DefaultLang = defaultLang;
    }

    public VideoDetailBean setDownloadPolicyId(String downloadPolicyId) {
        this.downloadPolicyId = downloadPolicyId;
        return this;
    }

    public void setEnglishAlbumName(String englishAlbumName) {
        this.englishAlbumName = englishAlbumName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public VideoDetailBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    /**
     * isForbiddenWatch and isLastNoForbiddenWatch are independent flags; setting one never changes
     * the other.
     */
    public void setForbiddenWatch(boolean forbiddenWatch) {
        isForbiddenWatch = forbiddenWatch;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setIntroduce(String introduce) {
        Introduce = introduce;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public void setLastNoForbiddenWatch(boolean lastNoForbiddenWatch) {
        isLastNoForbiddenWatch = lastNoForbiddenWatch;
    }

    /**
     * Stores the measured length separately from PlayLen, which stays the server's text value;
     * nothing here keeps the two in step.
     */
    public VideoDetailBean setLocalDuration(int localDuration) {
        this.localDuration = localDuration;
        return this;
    }

    public VideoDetailBean setLocalPolicyID(String localPolicyID) {
        this.localPolicyID = localPolicyID;
        return this;
    }

    public void setMediaCount(String mediaCount) {
        this.mediaCount = mediaCount;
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

    /**
     * A null stored here still reads back as "" through getPlayLangs.
     */
    public void setPlayLangs(String playLangs) {
        PlayLangs = playLangs;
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

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPublishType(int publishType) {
        PublishType = publishType;
    }

    public VideoDetailBean setRecommendPlace(int recommendPlace) {
        this.recommendPlace = recommendPlace;
        return this;
    }

    public void setRefPrice(double refPrice) {
        RefPrice = refPrice;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSwitched(boolean switched) {
        isSwitched = switched;
    }

    /**
     * Writes the same clientTag field as setClientTag, so whichever of the two runs last decides
     * both getClientTag and getSysTag.
     */
    public VideoDetailBean setSysTag(String sysTag) {
        clientTag = sysTag;
        return this;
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
