/*
 * Holds one app's detail data as parsed by Gson, where each annotated field takes the camelCase
 * key first and also accepts the capitalized key as an alternate. Implementing DownloadAppInfo
 * lets download code read its URL, keys, name and logo and write back progress, speed, state and
 * HTTP state. Those download fields, the data id and the analysis fields carry no @SerializedName,
 * so Gson maps them only by their Java names.
 */
package com.ralbetec.jalnoren.android.appdetail.bean;

import com.ralbetec.jalnoren.core.service.apk.appinfo.DownloadAppInfo;
import com.ralbetec.jalnoren.core.service.apk.appinfo.DownloadHttpState;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.jalnoren.android.appdetail.base.AppDetailParam;

import java.io.Serializable;
import java.util.List;

/**
 * Keeping field names intact matters most for the unannotated fields such as AppDataID, since Gson
 * matches JSON keys against those exact names.
 */
@Keep
public class AppDetailBean implements Serializable, DownloadAppInfo {
    /**
     * 此处将新版字段作为首选，alternate里为兼容的旧版字段
     * app id
     */
    @SerializedName(value = "appID", alternate = {"AppID"})
    private String appKey;

    /**
     * 真实 AppDataID
     */
    private String AppDataID;
    /**
     * app name
     */
    @SerializedName(value = "name", alternate = {"Name"})
    private String appName;
    /**
     * app logo
     */
    @SerializedName(value = "logo", alternate = {"Logo"})
    private String appLogo;
    /**
     * app 介绍
     */
    @SerializedName(value = "info", alternate = {"Info"})
    private String appWebIntroduction;
    /**
     * app 下载地址
     */
    @SerializedName(value = "downloadUrl", alternate = {"DownloadUrl"})
    private String appDownloadUrl;
    /**
     * app 大小
     */
    @SerializedName(value = "size", alternate = {"Size"})
    private String appSize;
    /**
     * app 年龄
     */
    @SerializedName(value = "agePlus", alternate = {"AgePlus"})
    private String appAge;
    /**
     * app 不发行渠道
     */
    @SerializedName(value = "unPublishChCodes", alternate = {"UnPublishChCodes"})
    private String unPublishChCodes;
    /**
     * app 概要
     */
    @SerializedName(value = "summary", alternate = {"Summary"})
    private String appSummary;
    /**
     * app 介绍图
     */
    @SerializedName(value = "imgs", alternate = {"Imgs"})
    private List<String> appAdvertisingArray;
    /**
     * app 缩略图
     */
    @SerializedName(value = "videoImg", alternate = {"VideoImg"})
    private String appVideoImg;
    /**
     * app 视频
     */
    @SerializedName(value = "videoUrl", alternate = {"VideoUrl"})
    private String appVideoUrl;
    /**
     * app 标签
     */
    @SerializedName(value = "contentTag", alternate = {"ContentTag"})
    private List<String> appTagList;
    /**
     * app 截图方向
     */
    @SerializedName(value = "orientation", alternate = {"Orientation"})
    private int appImgOrientation;
    /**
     * 当前app的 OwnAnalysisPage
     */
    private String appOwnAnalysisPage;
    /**
     * 当前app的 OwnAnalysisPosition4Page
     */
    private String appOwnAnalysisPosition4Page;
    /**
     * app 下载状态
     */
    private int appDownloadState = 0;
    /**
     * 下载进度
     */
    private int appDownloadProgress = 0;
    /**
     * 下载速度
     */
    private String appDownloadSpeed;
    /**
     * 服务器返回的oppoAPPKEY
     */
    @SerializedName(value = "oppoAppKey", alternate = {"OppoAppKey"})
    private String oppoAppKey;
    /**
     * 每秒下载速度
     */
    private String appDownloadPerSecondSpeed;
    /**
     * app 下载状态
     */
    private DownloadHttpState appDownloadHttpState;

    /**
     * Null when the imgs key is absent; the stored list is returned directly, not copied.
     */
    public List<String> getAppAdvertisingArray() {
        return appAdvertisingArray;
    }

    public String getAppAge() {
        return appAge;
    }

    public String getAppDataID() {
        return AppDataID;
    }

    /**
     * Returns null, so download code gets no detail parameters from this bean.
     */
    @Override
    public AppDetailParam getAppDetailParam() {
        return null;
    }

    /**
     * This flag and the two that follow are fixed to false for detail beans.
     */
    @Override
    public boolean isUseSystemDownload() {
        return false;
    }

    @Override
    public boolean isDownloadCheck() {
        return false;
    }

    @Override
    public boolean isUseTurnToAppDetail() {
        return false;
    }

    @Override
    public DownloadHttpState getAppDownloadHttpState() {
        return appDownloadHttpState;
    }

    public String getAppDownloadPerSecondSpeed() {
        return appDownloadPerSecondSpeed;
    }

    @Override
    public int getAppDownloadProgress() {
        return appDownloadProgress;
    }

    @Override
    public String getAppDownloadSpeed() {
        return appDownloadSpeed;
    }

    @Override
    public int getAppDownloadState() {
        return appDownloadState;
    }

    @Override
    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    /**
     * getAppId and getAppKey both return the value read from appID, while the separate data id is
     * returned by getRealAppId.
     */
    @Override
    public String getAppId() {
        return appKey;
    }

    /**
     * Gives 0 when the JSON has no orientation key, since the int field keeps its default.
     */
    public int getAppImgOrientation() {
        return appImgOrientation;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppLogo() {
        return appLogo;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppOwnAnalysisPage() {
        return appOwnAnalysisPage;
    }

    @Override
    public String getAppOwnAnalysisPosition4Page() {
        return appOwnAnalysisPosition4Page;
    }

    /**
     * Appends B to the raw size string: 12.5M becomes 12.5MB, and a missing size becomes nullB
     * because concatenation turns null into the text null.
     */
    @Override
    public String getAppSize() {
        return appSize + "B";
    }

    public String getAppSummary() {
        return appSummary;
    }

    public List<String> getAppTagList() {
        return appTagList;
    }

    public String getAppVideoImg() {
        return appVideoImg;
    }

    public String getAppVideoUrl() {
        return appVideoUrl;
    }

    public String getAppWebIntroduction() {
        return appWebIntroduction;
    }

    @Override
    public String getOppoAppKey() {
        return oppoAppKey;
    }

    /**
     * Fixed page label for the DownloadAppInfo contract; AppRecommendBean returns the same string.
     */
    @Override
    public String getPage() {
        return "应用详情";
    }

    /**
     * Comes only from a JSON key spelled AppDataID or from setAppDataID, because the field has no
     * serialized name.
     */
    @Override
    public String getRealAppId() {
        return AppDataID;
    }

    public String getUnPublishChCodes() {
        return unPublishChCodes;
    }

    public void setAppDataID(String appDataID) {
        AppDataID = appDataID;
    }

    @Override
    public void setAppDownloadHttpState(DownloadHttpState appDownloadHttpState) {
        this.appDownloadHttpState = appDownloadHttpState;
    }

    @Override
    public void setAppDownloadPerSecondSpeed(String appDownloadPerSecondSpeed) {
        this.appDownloadPerSecondSpeed = appDownloadPerSecondSpeed;
    }

    /**
     * Progress, speed, state and HTTP state are written back onto the bean through these interface
     * setters, so any holder of the bean reads the latest status on its next get call.
     */
    @Override
    public void setAppDownloadProgress(int appDownloadProgress) {
        this.appDownloadProgress = appDownloadProgress;
    }

    @Override
    public void setAppDownloadSpeed(String appDownloadSpeed) {
        this.appDownloadSpeed = appDownloadSpeed;
    }

    @Override
    public void setAppDownloadState(int appDownloadState) {
        this.appDownloadState = appDownloadState;
    }

    public void setAppOwnAnalysisPage(String appOwnAnalysisPage) {
        this.appOwnAnalysisPage = appOwnAnalysisPage;
    }

    public void setAppOwnAnalysisPosition4Page(String appOwnAnalysisPosition4Page) {
        this.appOwnAnalysisPosition4Page = appOwnAnalysisPosition4Page;
    }

    public void setUnPublishChCodes(String unPublishChCodes) {
        this.unPublishChCodes = unPublishChCodes;
    }
}
