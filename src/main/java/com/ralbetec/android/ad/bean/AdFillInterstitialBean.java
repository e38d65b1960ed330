/*
 * Carries the settings for one interstitial fill as private int and String fields, each read and
 * written only through its getter and setter. None of the accessors validate or convert: a setter
 * stores exactly the value passed and the matching getter returns it. Unset ints read as 0 and
 * unset Strings as null, so a consumer cannot tell a missing value from an explicit 0.
 */
package com.ralbetec.android.ad.bean;

public class AdFillInterstitialBean {
    /**
     * The time-related ints carry no unit in this class; whatever unit the producer uses passes
     * through unchanged, and negative values are accepted.
     */
    private int firstIntervalTime, intervalTime, isAllowClose, isPreloading, isShowHint, isSound, isConfirm,
            picIsSkip, picShowTime, skipButtonTime, skipTimeout, totalTime, videoIsSkip, videoShowTime;
    /**
     * These Strings may be null or empty; the class never checks them.
     */
    private String hintImg, hintInfo, showAction, showText;

    public int getFirstIntervalTime() {
        return firstIntervalTime;
    }

    public String getHintImg() {
        return hintImg;
    }

    public String getHintInfo() {
        return hintInfo;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public int getIsAllowClose() {
        return isAllowClose;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public int getIsPreloading() {
        return isPreloading;
    }

    public int getIsShowHint() {
        return isShowHint;
    }

    public int getIsSound() {
        return isSound;
    }

    public int getPicIsSkip() {
        return picIsSkip;
    }

    public int getPicShowTime() {
        return picShowTime;
    }

    public String getShowAction() {
        return showAction;
    }

    public String getShowText() {
        return showText;
    }

    public int getSkipButtonTime() {
        return skipButtonTime;
    }

    public int getSkipTimeout() {
        return skipTimeout;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getVideoIsSkip() {
        return videoIsSkip;
    }

    public int getVideoShowTime() {
        return videoShowTime;
    }

    /**
     * No relation between firstIntervalTime and intervalTime, or between the show times and
     * totalTime, is enforced here; a caller that combines them must check they agree.
     */
    public void setFirstIntervalTime(int firstIntervalTime) {
        this.firstIntervalTime = firstIntervalTime;
    }

    public void setHintImg(String hintImg) {
        this.hintImg = hintImg;
    }

    public void setHintInfo(String hintInfo) {
        this.hintInfo = hintInfo;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setIsAllowClose(int isAllowClose) {
        this.isAllowClose = isAllowClose;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setIsPreloading(int isPreloading) {
        this.isPreloading = isPreloading;
    }

    public void setIsShowHint(int isShowHint) {
        this.isShowHint = isShowHint;
    }

    public void setIsSound(int isSound) {
        this.isSound = isSound;
    }

    public void setPicIsSkip(int picIsSkip) {
        this.picIsSkip = picIsSkip;
    }

    public void setPicShowTime(int picShowTime) {
        this.picShowTime = picShowTime;
    }

    public void setShowAction(String showAction) {
        this.showAction = showAction;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    /**
     * skipButtonTime and skipTimeout are stored independently, so either one may exceed the other
     * or totalTime.
     */
    public void setSkipButtonTime(int skipButtonTime) {
        this.skipButtonTime = skipButtonTime;
    }

    public void setSkipTimeout(int skipTimeout) {
        this.skipTimeout = skipTimeout;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setVideoIsSkip(int videoIsSkip) {
        this.videoIsSkip = videoIsSkip;
    }

    public void setVideoShowTime(int videoShowTime) {
        this.videoShowTime = videoShowTime;
    }


}
