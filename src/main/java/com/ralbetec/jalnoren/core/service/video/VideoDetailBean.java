/*
 * Models one media item's details as Gson reads them from server JSON, with @SerializedName
 * mapping capitalized keys such as ID, Name and PolicyList onto the fields. Besides the server
 * fields it holds client-side state that no annotation maps: play state, progress, selection,
 * local cache path, token, resolved play URL, file length and two switch flags. Playback source
 * options arrive as a list of VideoPolicyBean entries and, for courses, a list of audio policies.
 * Every accessor reads or writes one field with no checks.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.audio.bean.AudioPlayPolicyBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:媒体内容的详情
 */
public class VideoDetailBean extends BaseModel implements Serializable {

    /**
     * JSON key ID; ints missing from the JSON stay 0, the Java default.
     */
    @SerializedName("ID")
    private int videoId;

    private String position; // 0-第几集 1-Bundle位置 在获取播放地址时需要的字段

    @SerializedName("No")
    private int videoNo; //第几集1、2、3 课程分享视频使用 裂变 增加参数 no=101,102...

    @SerializedName("Name")
    private String videoName;

    @SerializedName("Img")
    private String videoImg;

    @SerializedName("MediaType")
    private int videoType;   //1视频2课程

    @SerializedName("Flag")
    private int videoFlag; //0为普通视频、1为会员视频

    /**
     * Bound from the Resolution JSON array; it stays null when the key is absent, so readers must
     * handle null as well as empty.
     */
    @SerializedName("Resolution")
    private int[] videoResolution;   //自制视频分辨率 格式為[1或者2或者3或者4...]，1 表示ld，2表示hd，3表示fhd，4表示uhd

    /**
     * These credentials arrive per item; VideoPolicyBean carries its own AppKey and AppSecret pair
     * for each policy.
     */
    @SerializedName("AppKey")
    private String appKey; //优酷开发者app密钥

    @SerializedName("AppSecret")
    private String appSecret; //优酷开发者密钥

    @SerializedName("MgTvKey")
    private String mgTvKey; //点播平台的用户ID

    @SerializedName("PlayLen")
    private String videoPlayLen; //时长

    @SerializedName("DownloadAuthKey")
    private String downloadAuthKey; // 下载用播放地址所封装的token

    /**
     * The JSON key DownloadDefinitionKey differs from the field name, so the field can be renamed
     * freely but the annotation string must match the server.
     */
    @SerializedName("DownloadDefinitionKey")
    private String videoDefinition; //优酷清晰度标识:标清ld 高清sd 超清hd

    /**
     * JSON key DownloadPolicyID, held as a String like VideoPolicyBean's policy id.
     */
    @SerializedName("DownloadPolicyID")
    private String downloadPolicyId;

    /**
     * Null when the JSON lacks PolicyList, since Gson leaves an absent field at its initial value.
     */
    @SerializedName("PolicyList")
    private List<VideoPolicyBean> videoPolicy;

    //课程独有
    @SerializedName("Url")
    private String url;

    /**
     * Used for courses alongside audioPolicyBeans; 0 when the key is absent.
     */
    @SerializedName("AudioID")
    private int audioId;

    @SerializedName("AudioPolicyList")
    private List<AudioPlayPolicyBean> audioPolicyBeans;

    //0默认状态 1未购买，尚未下载或已下载，未观看 2观看中，未观看完 3已观看完
    private int state = 0;
    //进度条
    private int progress = 0;

    private boolean isSelected;
    private String videoCachePath;//该集视频存放在本地的path
    private String videoToken;
    private String videoUrl;

    /**
     * Starts false explicitly; it changes only through setSwitched.
     */
    private boolean isSwitched = false;
    private boolean isYoukuCache;//播放器 是否走优酷缓存 用完置为false

    /**
     * A long, so lengths above the int range fit.
     */
    private long videoFileLength;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getAudioId() {
        return audioId;
    }

    public List<AudioPlayPolicyBean> getAudioPolicyBeans() {
        return audioPolicyBeans;
    }

    public String getDownloadAuthKey() {
        return downloadAuthKey;
    }

    public String getDownloadPolicyId() {
        return downloadPolicyId;
    }

    public String getMgTvKey() {
        return mgTvKey;
    }

    public String getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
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

    public int getVideoFlag() {
        return videoFlag;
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

    public int getVideoNo() {
        return videoNo;
    }

    public String getVideoPlayLen() {
        return videoPlayLen;
    }

    public List<VideoPolicyBean> getVideoPolicy() {
        return videoPolicy;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this bean too.
     */
    public int[] getVideoResolution() {
        return videoResolution;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Selection is plain client state and is not derived from state or progress.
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

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioPolicyBeans(List<AudioPlayPolicyBean> audioPolicyBeans) {
        this.audioPolicyBeans = audioPolicyBeans;
    }

    public void setDownloadAuthKey(String downloadAuthKey) {
        this.downloadAuthKey = downloadAuthKey;
    }

    public void setDownloadPolicyId(String downloadPolicyId) {
        this.downloadPolicyId = downloadPolicyId;
    }

    public void setMgTvKey(String mgTvKey) {
        this.mgTvKey = mgTvKey;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public void setUrl(String url) {
        this.url = url;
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

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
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

    public void setVideoNo(int videoNo) {
        this.videoNo = videoNo;
    }

    public void setVideoPlayLen(String videoPlayLen) {
        this.videoPlayLen = videoPlayLen;
    }

    public void setVideoPolicy(List<VideoPolicyBean> videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    /**
     * Keeps a reference to the given array without copying it.
     */
    public void setVideoResolution(int[] videoResolution) {
        this.videoResolution = videoResolution;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Nothing here clears the flag; callers reset it through this setter.
     */
    public void setYoukuCache(boolean youkuCache) {
        isYoukuCache = youkuCache;
    }

}
