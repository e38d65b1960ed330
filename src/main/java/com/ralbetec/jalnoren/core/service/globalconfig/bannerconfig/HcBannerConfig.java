/*
 * Holds one banner entry: title, link, picture, a position stored as a string, an int open type,
 * and the name and two keys of an external app used when opening. Accessors only copy values in
 * and out, with no parsing or defaults, so an unset open type reads as 0 and unset strings as
 * null.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.bannerconfig;

import com.ralbetec.android.mvp.BaseModel;

public class HcBannerConfig extends BaseModel {

    /**
     * banner标题
     */
    private String title;

    /**
     * banner跳转链接
     */
    private String targetUrl;

    /**
     * banner图片
     */
    private String bannerPic;

    /**
     * 展示位置
     */
    private String showIndex;

    /**
     * 跳转方式
     */
    private int openType;

    /**
     * 外部APP的名字
     */
    private String openApp;

    /**
     * 相应APP的openKey
     */
    private String openAppKey;

    /**
     * 相应APP的openSecretKey
     */
    private String openSecretKey;


    public String getBannerPic() {
        return bannerPic;
    }

    public String getOpenApp() {
        return openApp;
    }

    public String getOpenAppKey() {
        return openAppKey;
    }

    public String getOpenSecretKey() {
        return openSecretKey;
    }

    public int getOpenType() {
        return openType;
    }

    /**
     * The position is kept as a String, not a number, so any numeric comparison needs parsing by
     * the caller, which may fail on empty or non-numeric text.
     */
    public String getShowIndex() {
        return showIndex;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public void setOpenApp(String openApp) {
        this.openApp = openApp;
    }

    public void setOpenAppKey(String openAppKey) {
        this.openAppKey = openAppKey;
    }

    public void setOpenSecretKey(String openSecretKey) {
        this.openSecretKey = openSecretKey;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
