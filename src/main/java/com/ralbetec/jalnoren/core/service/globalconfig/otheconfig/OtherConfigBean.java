/*
 * Groups eight independent configuration sections, each a nested static model class, under one
 * object with a getter and setter per section. The outer object only stores references and creates
 * no default section, so any section never set reads back null and callers must check before
 * reading through it. Each nested class again stores only raw ints and Strings, with no
 * validation, parsing or derived values, and unset ints read 0. Flags are ints rather than
 * booleans, so a reader compares them against a number instead of testing them as true or false.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.otheconfig;

import com.ralbetec.android.mvp.BaseModel;

public class OtherConfigBean extends BaseModel {

    private ReportConfigBean reportConfig;
    private FullScreenConfigBean fullScreenConfig;
    private CacheVideoConfigBean cacheVideoConfig;
    private YoukuConfigBean youkuConfig;
    private ThrowingScreenConfigBean throwingScreenConfig;
    private LoginSetting loginSetting;
    /**
     * The field is named audioBgConfig while its accessors use AudioBgConfigBean. Anything that
     * maps by field name sees audioBgConfig, and anything that maps by accessor name sees
     * audioBgConfigBean.
     */
    private AudioBgConfigBean audioBgConfig;
    private OppoAgdConfig oppoAgdConfig;

    public AudioBgConfigBean getAudioBgConfigBean() {
        return audioBgConfig;
    }

    public CacheVideoConfigBean getCacheVideoConfig() {
        return cacheVideoConfig;
    }

    public FullScreenConfigBean getFullScreenConfig() {
        return fullScreenConfig;
    }

    public LoginSetting getLoginSetting() {
        return loginSetting;
    }

    public OppoAgdConfig getOppoAgdConfig() {
        return oppoAgdConfig;
    }

    public ReportConfigBean getReportConfig() {
        return reportConfig;
    }

    public ThrowingScreenConfigBean getThrowingScreenConfig() {
        return throwingScreenConfig;
    }

    public YoukuConfigBean getYoukuConfig() {
        return youkuConfig;
    }

    public void setAudioBgConfigBean(AudioBgConfigBean audioBgConfig) {
        this.audioBgConfig = audioBgConfig;
    }

    public void setCacheVideoConfig(CacheVideoConfigBean cacheVideoConfig) {
        this.cacheVideoConfig = cacheVideoConfig;
    }

    public void setFullScreenConfig(FullScreenConfigBean fullScreenConfig) {
        this.fullScreenConfig = fullScreenConfig;
    }

    public void setLoginSetting(LoginSetting loginSetting) {
        this.loginSetting = loginSetting;
    }

    public void setOppoAgdConfig(OppoAgdConfig oppoAgdConfig) {
        this.oppoAgdConfig = oppoAgdConfig;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained; for example,
     * bean.setReportConfig(r).getReportConfig() returns r.
     */
    public OtherConfigBean setReportConfig(ReportConfigBean reportConfig) {
        this.reportConfig = reportConfig;
        return this;
    }

    public void setThrowingScreenConfig(ThrowingScreenConfigBean throwingScreenConfig) {
        this.throwingScreenConfig = throwingScreenConfig;
    }

    public void setYoukuConfig(YoukuConfigBean youkuConfig) {
        this.youkuConfig = youkuConfig;
    }

    /**
     * Report section with one int flag, isReportApp, which reads 0 until set.
     */
    public static class ReportConfigBean extends BaseModel {

        private int isReportApp;

        public int getIsReportApp() {
            return isReportApp;
        }

        public void setIsReportApp(int isReportApp) {
            this.isReportApp = isReportApp;
        }
    }

    /**
     * Full-screen section holding an int flag and an interval, both plain ints whose unit and
     * range are not checked here.
     */
    public static class FullScreenConfigBean extends BaseModel {

        private int isAutoFullScreen;
        private int fullScreenIntervalTime;

        public int getFullScreenIntervalTime() {
            return fullScreenIntervalTime;
        }

        public int getIsAutoFullScreen() {
            return isAutoFullScreen;
        }

        // fullScreenIntervalTime 只由配置解析写入，此方法不修改它
        public void setFullScreenIntervalTime(int fullScreenIntervalTime) {
        }

        public void setIsAutoFullScreen(int isAutoFullScreen) {
            this.isAutoFullScreen = isAutoFullScreen;
        }
    }

    /**
     * Cache-video section holding a minimum and maximum bit type and a retry count. Nothing here
     * keeps the minimum at or below the maximum, so a reader should not assume that order.
     */
    public static class CacheVideoConfigBean extends BaseModel {

        private int minScreenBitType;
        private int maxScreenBitType;
        /** How often the play policy retries a failed play; 0 when absent (the policy keeps one). */
        private int retryNumber;

        public int getRetryNumber() {
            return retryNumber;
        }

        public int getMaxScreenBitType() {
            return maxScreenBitType;
        }

        public int getMinScreenBitType() {
            return minScreenBitType;
        }

        public void setMaxScreenBitType(int maxScreenBitType) {
            this.maxScreenBitType = maxScreenBitType;
        }

        public void setMinScreenBitType(int minScreenBitType) {
            this.minScreenBitType = minScreenBitType;
        }
    }

    /**
     * Youku section with a client id and a client secret, both Strings returned as set and null
     * when absent.
     */
    public static class YoukuConfigBean  extends BaseModel {

        private String clientID;
        private String clientSecret;

        public String getClientID() {
            return clientID;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }
    }

    /**
     * Holds a feature switch, two pairs of pay-version flags and description texts (plain and
     * Blu), a normal-version description, two target URLs, a start and end version id, and a
     * channel list, all stored as given.
     */
    public static class ThrowingScreenConfigBean extends BaseModel {

        private int isThrowingScreen;
        /**
         * This is a single String, not a list, and splitting it into channels is left to the
         * reader.
         */
        private String channelList;
        private int isOpenPayVer;
        private String openPayVerDes;
        private String openBluPayVerDes;
        private String targetUrl;
        private String targetUrlBluRay;

        private String openNormalVerDes;
        /**
         * The start and end ids form a range only by name. Nothing here compares them or tests a
         * version against them, so the caller decides whether the bounds are inclusive or
         * exclusive.
         */
        private int startVerID;
        private int endVerID;
        private int isOpenBluPayVer;

        public String getChannelList() {
            return channelList;
        }

        public int getEndVerID() {
            return endVerID;
        }

        public int getIsOpenBluPayVer() {
            return isOpenBluPayVer;
        }

        public int getIsOpenPayVer() {
            return isOpenPayVer;
        }

        public int getIsThrowingScreen() {
            return isThrowingScreen;
        }

        public String getOpenBluPayVerDes() {
            return openBluPayVerDes;
        }

        public String getOpenNormalVerDes() {
            return openNormalVerDes;
        }

        public String getOpenPayVerDes() {
            return openPayVerDes;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTargetUrlBluRay() {
            return targetUrlBluRay;
        }

        public void setChannelList(String channelList) {
            this.channelList = channelList;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public void setIsOpenBluPayVer(int isOpenBluPayVer) {
            this.isOpenBluPayVer = isOpenBluPayVer;
        }

        public void setIsOpenPayVer(int isOpenPayVer) {
            this.isOpenPayVer = isOpenPayVer;
        }

        public void setIsThrowingScreen(int isThrowingScreen) {
            this.isThrowingScreen = isThrowingScreen;
        }

        public void setOpenBluPayVerDes(String openBluPayVerDes) {
            this.openBluPayVerDes = openBluPayVerDes;
        }

        public void setOpenNormalVerDes(String openNormalVerDes) {
            this.openNormalVerDes = openNormalVerDes;
        }

        public void setOpenPayVerDes(String openPayVerDes) {
            this.openPayVerDes = openPayVerDes;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTargetUrlBluRay(String targetUrlBluRay) {
            this.targetUrlBluRay = targetUrlBluRay;
        }
    }

    /**
     * Login section with one int flag, isDefaultChecked, which reads 0 until set.
     */
    public static class LoginSetting extends BaseModel {

        private int isDefaultChecked;

        public int getIsDefaultChecked() {
            return isDefaultChecked;
        }

        public void setIsDefaultChecked(int isDefaultChecked) {
            this.isDefaultChecked = isDefaultChecked;
        }
    }

    /**
     * Audio background section holding an H5 page address, a title and three list-like Strings
     * kept unparsed, plus two type constants.
     */
    public static class AudioBgConfigBean extends BaseModel {

        private String h5Url;
        /**
         * tipIndexList, romVerList and productorList are each one String, not a collection, and no
         * separator for them is defined here.
         */
        private String tipIndexList;
        private String showTitle;
        private String romVerList;
        private String productorList;

        /**
         * These are static final constants, so they hold no per-instance configuration. They give
         * the value 1 for audio and 2 for video for comparison.
         */
        public static final int AUDIO = 1;
        public static final int VIDEO = 2;

        public String getH5Url() {
            return h5Url;
        }

        public String getProductorList() {
            return productorList;
        }

        public String getRomVerList() {
            return romVerList;
        }

        public String getShowTitle() {
            return showTitle;
        }

        public String getTipIndexList() {
            return tipIndexList;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setProductorList(String productorList) {
            this.productorList = productorList;
        }

        public void setRomVerList(String romVerList) {
            this.romVerList = romVerList;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public void setTipIndexList(String tipIndexList) {
            this.tipIndexList = tipIndexList;
        }
    }

    /**
     * Section with one int flag, isAgd, which reads 0 until set.
     */
    public static class OppoAgdConfig extends BaseModel {

        private int isAgd;

        public int getIsAgd() {
            return isAgd;
        }

        public void setIsAgd(int isAgd) {
            this.isAgd = isAgd;
        }
    }


}
