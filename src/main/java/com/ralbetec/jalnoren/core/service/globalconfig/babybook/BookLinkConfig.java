/*
 * Describes a book link entry: a display title, target URL, picture URL, an int open type, and
 * three strings naming an external app and its two keys. All members are plain accessors without
 * checks, so missing strings stay null and openType stays 0.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.babybook;

import com.ralbetec.android.mvp.BaseModel;

public class BookLinkConfig extends BaseModel {

    /**
     * 链接标题
     */
    private String showTitle;
    /**
     * 具体链接url
     */
    private String targetUrl;
    /**
     * APP名称
     */
    private String openApp;
    /**
     * These two keys have no description here, and their getters and setters pass them through
     * unchanged.
     */
    private String openAppKey;
    private String openSecretKey;
    /**
     * 跳转方式
     */
    private int openType;

    /**
     * 图片地址
     */
    private String bookPicUrl;

    public String getBookPicUrl() {
        return bookPicUrl;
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

    /**
     * An entry with no open type set also reports 0 here.
     */
    public int getOpenType() {
        return openType;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setBookPicUrl(String bookPicUrl) {
        this.bookPicUrl = bookPicUrl;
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

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
