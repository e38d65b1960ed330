/*
 * Holds settings for a distance-based anti-loss device: which device models apply,
 * afterDisDuration and beforeDisDuration timings, appear and disappear range strings, a listen
 * count, a background-check flag, reg32Zip and reg64Zip entries, and instruction and privacy page
 * URLs. It is a plain data holder: every value is stored and returned without parsing or
 * validation, so readers must interpret the string fields themselves.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.distanceremider;

import com.ralbetec.android.mvp.BaseModel;

/**
 * Description：配置_防丢器配置
 */
public class DistanceConfigBean extends BaseModel {

    /**
     * A single String, not a list; any separator format is left to the code that reads it.
     */
    private String deviceModelList;
    /**
     * Plain int with no unit recorded in this class; an unset value reads as 0, as does
     * beforeDisDuration.
     */
    private int afterDisDuration;
    private int beforeDisDuration;
    /**
     * reg32Zip and reg64Zip sit side by side as two Strings, and this class never chooses between
     * them.
     */
    private String reg32Zip;
    private String reg64Zip;
    /**
     * Ranges are Strings rather than numbers, so no bounds or ordering between the appear and
     * disappear ranges is enforced here.
     */
    private String appearRange;
    private String disappearRange;
    private int listentimes;
    /**
     * An int flag rather than a boolean; nothing here maps its values, and it defaults to 0.
     */
    private int isBackGroundCheck;
    private String instructionUrl;
    private String privacyUrl;


    public int getAfterDisDuration() {
        return afterDisDuration;
    }

    public String getAppearRange() {
        return appearRange;
    }

    public int getBeforeDisDuration() {
        return beforeDisDuration;
    }

    public String getDeviceModelList() {
        return deviceModelList;
    }

    public String getDisappearRange() {
        return disappearRange;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public int getIsBackGroundCheck() {
        return isBackGroundCheck;
    }

    public int getListentimes() {
        return listentimes;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getReg32Zip() {
        return reg32Zip;
    }

    public String getReg64Zip() {
        return reg64Zip;
    }

    public void setAfterDisDuration(int afterDisDuration) {
        this.afterDisDuration = afterDisDuration;
    }

    public void setAppearRange(String appearRange) {
        this.appearRange = appearRange;
    }

    public void setBeforeDisDuration(int beforeDisDuration) {
        this.beforeDisDuration = beforeDisDuration;
    }

    public void setDeviceModelList(String deviceModelList) {
        this.deviceModelList = deviceModelList;
    }

    public void setDisappearRange(String disappearRange) {
        this.disappearRange = disappearRange;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    public void setIsBackGroundCheck(int isBackGroundCheck) {
        this.isBackGroundCheck = isBackGroundCheck;
    }

    public void setListentimes(int listentimes) {
        this.listentimes = listentimes;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setReg32Zip(String reg32Zip) {
        this.reg32Zip = reg32Zip;
    }

    public void setReg64Zip(String reg64Zip) {
        this.reg64Zip = reg64Zip;
    }
}
