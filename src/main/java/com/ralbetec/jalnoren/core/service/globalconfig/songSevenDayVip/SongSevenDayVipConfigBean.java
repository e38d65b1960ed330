/*
 * Holds one configuration record as plain fields with a getter and setter for each, extending
 * BaseModel. Nothing here reads or checks the values. Flags are kept as ints rather than booleans.
 * Times are longs with no check that startTime precedes endTime. Any meaning comes from whatever
 * fills or reads the record. The accessors are simple pass-throughs, so a caller sees exactly what
 * was last set, including null strings and zero defaults before any setter runs.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.songSevenDayVip;

import com.ralbetec.android.mvp.BaseModel;

public class SongSevenDayVipConfigBean extends BaseModel {

    private String activityID;
    private int roleType;
    private int configVerID;
    private long startTime;
    private long endTime;
    /**
     * Stored as an int, not a boolean, so any integer is accepted; this class maps no value to
     * shown or hidden.
     */
    private int isShowBuoy;
    private String buoyPicUrl;
    private int isShowPopup;
    private String popupPicUrl;
    /**
     * Same int-flag form as isShowBuoy; the lowercase h after "is" is carried into the accessor
     * names below.
     */
    private int isHUserPageOpen;
    private String hUserPageActTitle;
    private int isVideoDiagOpen;
    private String videoDiagTitle;
    private int isVideoRightTopOpen;
    private String videoRightTopTitle;
    /**
     * Defaults to 0 until set; no range or sign is enforced here.
     */
    private int showTimes;

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Returned as stored; nothing guarantees it is later than getStartTime().
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIsShowBuoy() {
        return isShowBuoy;
    }

    public void setIsShowBuoy(int isShowBuoy) {
        this.isShowBuoy = isShowBuoy;
    }

    public String getBuoyPicUrl() {
        return buoyPicUrl;
    }

    public void setBuoyPicUrl(String buoyPicUrl) {
        this.buoyPicUrl = buoyPicUrl;
    }

    public int getIsShowPopup() {
        return isShowPopup;
    }

    public void setIsShowPopup(int isShowPopup) {
        this.isShowPopup = isShowPopup;
    }

    public String getPopupPicUrl() {
        return popupPicUrl;
    }

    public void setPopupPicUrl(String popupPicUrl) {
        this.popupPicUrl = popupPicUrl;
    }

    public int getIsHUserPageOpen() {
        return isHUserPageOpen;
    }

    public void setIsHUserPageOpen(int isHUserPageOpen) {
        this.isHUserPageOpen = isHUserPageOpen;
    }

    /**
     * The accessor keeps the field's lowercase h right after "get", so renaming the field or this
     * method changes the name every caller uses.
     */
    public String gethUserPageActTitle() {
        return hUserPageActTitle;
    }

    /**
     * Paired with gethUserPageActTitle above; the two must be renamed together.
     */
    public void sethUserPageActTitle(String hUserPageActTitle) {
        this.hUserPageActTitle = hUserPageActTitle;
    }

    public int getIsVideoDiagOpen() {
        return isVideoDiagOpen;
    }

    public void setIsVideoDiagOpen(int isVideoDiagOpen) {
        this.isVideoDiagOpen = isVideoDiagOpen;
    }

    public String getVideoDiagTitle() {
        return videoDiagTitle;
    }

    public void setVideoDiagTitle(String videoDiagTitle) {
        this.videoDiagTitle = videoDiagTitle;
    }

    public int getIsVideoRightTopOpen() {
        return isVideoRightTopOpen;
    }

    public void setIsVideoRightTopOpen(int isVideoRightTopOpen) {
        this.isVideoRightTopOpen = isVideoRightTopOpen;
    }

    public String getVideoRightTopTitle() {
        return videoRightTopTitle;
    }

    public void setVideoRightTopTitle(String videoRightTopTitle) {
        this.videoRightTopTitle = videoRightTopTitle;
    }

    public int getShowTimes() {
        return showTimes;
    }

    /**
     * Accepts any int, including negatives, without clamping.
     */
    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
