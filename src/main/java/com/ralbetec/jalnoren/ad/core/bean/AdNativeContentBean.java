/*
 * Carries the material of one native ad for rendering: text, image and icon links, sizes, video
 * and audio facts, app info and provider objects. Most members are plain getter and setter pairs
 * with no checks. The exceptions are setVideoTime, which discards lengths under one second, and
 * setWebView, which keeps the view only through a SoftReference. The audio flag and the muted
 * state read false when unset. readyImgList is fixed at construction and changes only through the
 * list that getReadyImgList returns, while toString shows most fields for logging.
 */
package com.ralbetec.jalnoren.ad.core.bean;

import android.webkit.WebView;

import com.ralbetec.jalnoren.ad.core.IMutedCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdNativeContentBean {
    //标题
    private String title;
    //副标题
    private String description;
    //来源
    private String source;
    //广告logo
    private String adLogo;
    //图标
    private String icon;
    //图片列表
    private List<String> imgList;
    private String btnText;
    private String btnPic;
    private String closeBtnPic;

    //是否是下载
    private boolean isDownloadApp;
    //应用信息
    private AdNativeAppInfo appInfo;
    //原始对象
    private Object object;
    //自渲染返回的数据对象
    private Object ownBean;
    //素材ID
    private int materialId;
    //所属品牌
    private String brand;
    //广告展示宽
    private int width;
    //广告展示高
    private int height;
    //是否包含视频
    private boolean hasVideo;
    //视频时长 毫秒
    private int videoTime;
    //视频宽度
    private int videoWidth;
    //视频高度
    private int videoHeigth;
    //图片是否是异形
    private boolean irregularImage;
    private boolean closeBannerInRest;
    //调用类型code
    private String invokeTypeCode;
    //自媒体参数
    private Map weMediaMap = new HashMap<>();
    //静音回调
    private IMutedCallback mutedCallback;
    //自媒体回调
    private IWeMediaClickCallback weMediaClickCallback;
    /**
     * Stored and returned unchanged; no method here interprets it.
     */
    private int ownPicType;
    //在app 间H5广告展示时间
    private int inAppH5ShowTime;
    //H5广告的WebView
    private SoftReference<WebView> webViewRef;
    //H5广告链接
    private String webLink;
    //已就绪的图片列表
    private final List<String> readyImgList = new ArrayList<>();
    /**
     * Stored and returned unchanged; toString leaves it out.
     */
    private int interval;
    //音频地址
    private String audioLink;
    //音频地址是否独立
    private Boolean audioLinkIndependent;
    //素材地址
    private String materialUrl;
    //音频时长
    private int audioTime;

    public String getAdLogo() {
        return adLogo;
    }

    public AdNativeAppInfo getAppInfo() {
        return appInfo;
    }

    public String getAudioLink() {
        return audioLink;
    }

    /**
     * Unboxes without risk of a null error: null and false both give false, and only an explicit
     * true gives true.
     */
    public boolean getAudioLinkIndependent() {
        return audioLinkIndependent != null && audioLinkIndependent;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getBrand() {
        return brand;
    }

    public String getBtnPic() {
        return btnPic;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getCloseBtnPic() {
        return closeBtnPic;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public int getInAppH5ShowTime() {
        return inAppH5ShowTime;
    }

    public int getInterval() {
        return interval;
    }

    public String getInvokeTypeCode() {
        return invokeTypeCode;
    }

    public int getMaterialId() {
        return materialId;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public Object getObject() {
        return object;
    }

    public Object getOwnBean() {
        return ownBean;
    }

    public int getOwnPicType() {
        return ownPicType;
    }

    /**
     * Returns the live internal list, not a copy, so changes made by callers persist in this bean.
     */
    public List<String> getReadyImgList() {
        return readyImgList;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoHeigth() {
        return videoHeigth;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public IWeMediaClickCallback getWeMediaClickCallback() {
        return weMediaClickCallback;
    }

    /**
     * Returns the stored map itself; after setWeMediaMap(null) this is null.
     */
    public Map getWeMediaMap() {
        return weMediaMap;
    }

    public String getWebLink() {
        return webLink;
    }

    /**
     * Returns null when no view was set, when setWebView(null) cleared it, or when the soft
     * reference has been cleared. get() is called again for the return, which yields either the
     * view or null.
     */
    public WebView getWebView() {
        if (webViewRef != null && webViewRef.get() != null) {
            return webViewRef.get();
        }
        return null;
    }

    public int getWidth() {
        return width;
    }


    public boolean isCloseBannerInRest() {
        return closeBannerInRest;
    }

    /**
     * AdNativeBean.isDownloadApp forwards to this when it has content.
     */
    public boolean isDownloadApp() {
        return isDownloadApp;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }


    public boolean isIrregularImage() {
        return irregularImage;
    }

    /**
     * Asks the callback on every call, so the answer reflects the callback at that moment; with no
     * callback set the ad counts as not muted.
     */
    public boolean isMuted() {
        if (mutedCallback != null) {
            return mutedCallback.isMuted();
        }
        return false;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAppInfo(AdNativeAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    /**
     * Takes a primitive boolean, so once set the field cannot return to null through this setter.
     */
    public void setAudioLinkIndependent(boolean audioLinkIndependent) {
        this.audioLinkIndependent = audioLinkIndependent;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBtnPic(String btnPic) {
        this.btnPic = btnPic;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCloseBannerInRest(boolean closeBannerInRest) {
        this.closeBannerInRest = closeBannerInRest;
    }

    public void setCloseBtnPic(String closeBtnPic) {
        this.closeBtnPic = closeBtnPic;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadApp(boolean downloadApp) {
        isDownloadApp = downloadApp;
    }

    /**
     * Overwrites the value that AdNativeBean.setContentBean derived from mode, if called
     * afterward.
     */
    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setInAppH5ShowTime(int inAppH5ShowTime) {
        this.inAppH5ShowTime = inAppH5ShowTime;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setInvokeTypeCode(String invokeTypeCode) {
        this.invokeTypeCode = invokeTypeCode;
    }

    public void setIrregularImage(boolean irregularImage) {
        this.irregularImage = irregularImage;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMutedCallback(IMutedCallback mutedCallback) {
        this.mutedCallback = mutedCallback;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOwnBean(Object ownBean) {
        this.ownBean = ownBean;
    }

    public void setOwnPicType(int ownPicType) {
        this.ownPicType = ownPicType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHeigth(int videoHeigth) {
        this.videoHeigth = videoHeigth;
    }

    /**
     * Lengths under 1000 ms are stored as 0: 999 and any negative value give 0, while 1000 and
     * 15000 are kept as given.
     */
    public void setVideoTime(int videoTime) {
        if (videoTime >= 1000) {
            this.videoTime = videoTime;
        } else {
            this.videoTime = 0;
        }
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setWeMediaClickCallback(IWeMediaClickCallback weMediaClickCallback) {
        this.weMediaClickCallback = weMediaClickCallback;
    }

    /**
     * 广告自媒体参数
     */
    public void setWeMediaMap(Map weMediaMap) {
        // Stores the caller's map reference as is, replacing the initial empty map, with no copy
        // and no null check.
        this.weMediaMap = weMediaMap;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * Wraps a non-null view in a fresh SoftReference; null drops the reference, so getWebView
     * returns null.
     */
    public void setWebView(WebView webView) {
        if (webView != null) {
            webViewRef = new SoftReference<>(webView);
        } else {
            webViewRef = null;
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Shows the WebView through getWebView, so a cleared reference prints as null. appInfo,
     * readyImgList, interval, audioTime and audioLinkIndependent are not printed.
     */
    @Override
    public String toString() {
        return "AdNativeContentBean{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", source='" + source + '\'' +
                ", adLogo='" + adLogo + '\'' +
                ", icon='" + icon + '\'' +
                ", imgList=" + StringUtil.objectToString(imgList) +
                ", btnText='" + btnText + '\'' +
                ", btnPic='" + btnPic + '\'' +
                ", closeBtnPic='" + closeBtnPic + '\'' +
                ", isDownloadApp=" + isDownloadApp +
                ", object=" + object +
                ", ownBean=" + ownBean +
                ", materialId=" + materialId +
                ", brand='" + brand + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", hasVideo=" + hasVideo +
                ", videoTime=" + videoTime +
                ", videoWidth=" + videoWidth +
                ", videoHeigth=" + videoHeigth +
                ", irregularImage=" + irregularImage +
                ", closeBannerInRest=" + closeBannerInRest +
                ", invokeTypeCode='" + invokeTypeCode + '\'' +
                ", weMediaMap=" + weMediaMap +
                ", mutedCallback=" + mutedCallback +
                ", weMediaClickCallback=" + weMediaClickCallback +
                ", ownPicType=" + ownPicType +
                ", inAppH5ShowTime=" + inAppH5ShowTime +
                ", webView=" + getWebView() +
                ", webLink=" + webLink +
                ", audioLink='" + audioLink + '\'' +
                ", materialUrl='" + materialUrl + '\'' +
                '}';
    }

    /**
     * Nothing in this class calls these methods; the bean only stores the instance and returns it.
     */
    public interface IWeMediaClickCallback {
        void actionState(int code, Map<String, String> data, Runnable runnable, Runnable runnable1);

        boolean filterCallback();
    }
}
