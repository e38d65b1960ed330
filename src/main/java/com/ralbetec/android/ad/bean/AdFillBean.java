/*
 * Holds one fill configuration record as plain data: a group of int fields, a group of String
 * fields and a list of AdInfoBean entries, each with a getter and setter that read or write the
 * field directly with no checks. The int and String fields are public, so callers can also change
 * them without the setters; only adInfo is private. clone produces a field-by-field copy that
 * keeps sharing the same adInfo list with the original.
 */
package com.ralbetec.android.ad.bean;

import java.util.List;

/**
 * Implements Cloneable so that Object.clone, called from clone below, copies the instance instead
 * of throwing CloneNotSupportedException.
 */
public class AdFillBean implements Cloneable {

    /**
     * An unset int field reads as 0, so a getter cannot tell a field that was never assigned from
     * one set to 0; no range is enforced on any of these values.
     */
    public int adFillID,
            fillAdType,
            fillClickDistinct,
            fillCompanyID,
            fillConfigID,
            fillLevel,
            fillProvideType,
            fillStyle,
            fillUseDuration,
            fillViewDistinct,
            fillWeightValue,
            isBottomAd,
            isFullScreenClick,
            isRecommend,
            isRepairCount,
            isRestrictClickArea,
            placeID,
            placeType,
            closeIsShow,
            isShowAdIco,
            isShowCheck;
    /**
     * An unset String field reads as null, and every setter stores null or empty strings as given,
     * so callers must check a value before using it.
     */
    public String fillConfig,
            fillDevGrant,
            fillKey,
            fillNet,
            fillPackage,
        fillSize,
            fillUpdateMd5,
            fillPlaceID;
    /**
     * Stays null until setAdInfo is called; the list is held by reference, so changes made to it
     * by any holder of that list are visible through getAdInfo.
     */
    private List<AdInfoBean> adInfo;

    @Override
    public Object clone() {
        AdFillBean stu = null;
        try {
            // Object.clone allocates a new AdFillBean and copies every field value: the ints and
            // String references are copied, but adInfo still points at the same list, so adding or
            // removing entries through the clone also changes the original.
            stu = (AdFillBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; if it were, the stack trace is
            // printed and null is returned, so the caller would receive null rather than an
            // exception.
            e.printStackTrace();
        }
        return stu;
    }


    public int getAdFillID() {
        return adFillID;
    }

    /**
     * Returns null when no list has been set.
     */
    public List<AdInfoBean> getAdInfo() {
        return adInfo;
    }

    public int getCloseIsShow() {
        return closeIsShow;
    }

    public int getFillAdType() {
        return fillAdType;
    }

    public int getFillClickDistinct() {
        return fillClickDistinct;
    }

    public int getFillCompanyID() {
        return fillCompanyID;
    }

    public String getFillConfig() {
        return fillConfig;
    }

    public int getFillConfigID() {
        return fillConfigID;
    }

    public String getFillDevGrant() {
        return fillDevGrant;
    }

    public String getFillKey() {
        return fillKey;
    }

    public int getFillLevel() {
        return fillLevel;
    }

    public String getFillNet() {
        return fillNet;
    }

    public String getFillPackage() {
        return fillPackage;
    }

    public String getFillPlaceID() {
        return fillPlaceID;
    }

    public int getFillProvideType() {
        return fillProvideType;
    }

    public String getFillSize() {
        return fillSize;
    }

    public int getFillStyle() {
        return fillStyle;
    }

    public String getFillUpdateMd5() {
        return fillUpdateMd5;
    }

    public int getFillUseDuration() {
        return fillUseDuration;
    }

    public int getFillViewDistinct() {
        return fillViewDistinct;
    }

    public int getFillWeightValue() {
        return fillWeightValue;
    }

    public int getIsBottomAd() {
        return isBottomAd;
    }

    public int getIsFullScreenClick() {
        return isFullScreenClick;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsRepairCount() {
        return isRepairCount;
    }

    public int getIsRestrictClickArea() {
        return isRestrictClickArea;
    }

    public int getIsShowAdIco() {
        return isShowAdIco;
    }

    public int getIsShowCheck() {
        return isShowCheck;
    }

    public int getPlaceID() {
        return placeID;
    }

    public int getPlaceType() {
        return placeType;
    }

    /**
     * Like every setter here, writes the field directly and keeps no rule between fields, such as
     * adFillID matching the adFillID of the entries in adInfo.
     */
    public void setAdFillID(int adFillID) {
        this.adFillID = adFillID;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list also change
     * this bean.
     */
    public void setAdInfo(List<AdInfoBean> adInfo) {
        this.adInfo = adInfo;
    }

    public void setCloseIsShow(int closeIsShow) {
        this.closeIsShow = closeIsShow;
    }

    public void setFillAdType(int fillAdType) {
        this.fillAdType = fillAdType;
    }

    public void setFillClickDistinct(int fillClickDistinct) {
        this.fillClickDistinct = fillClickDistinct;
    }

    public void setFillCompanyID(int fillCompanyID) {
        this.fillCompanyID = fillCompanyID;
    }

    public void setFillConfig(String fillConfig) {
        this.fillConfig = fillConfig;
    }

    public void setFillConfigID(int fillConfigID) {
        this.fillConfigID = fillConfigID;
    }

    public void setFillDevGrant(String fillDevGrant) {
        this.fillDevGrant = fillDevGrant;
    }

    public void setFillKey(String fillKey) {
        this.fillKey = fillKey;
    }

    public void setFillLevel(int fillLevel) {
        this.fillLevel = fillLevel;
    }

    public void setFillNet(String fillNet) {
        this.fillNet = fillNet;
    }

    public void setFillPackage(String fillPackage) {
        this.fillPackage = fillPackage;
    }

    public void setFillPlaceID(String fillPlaceID) {
        this.fillPlaceID = fillPlaceID;
    }

    public void setFillProvideType(int fillProvideType) {
        this.fillProvideType = fillProvideType;
    }

    public void setFillSize(String fillSize) {
        this.fillSize = fillSize;
    }

    public void setFillStyle(int fillStyle) {
        this.fillStyle = fillStyle;
    }

    public void setFillUpdateMd5(String fillUpdateMd5) {
        this.fillUpdateMd5 = fillUpdateMd5;
    }

    public void setFillUseDuration(int fillUseDuration) {
        this.fillUseDuration = fillUseDuration;
    }

    public void setFillViewDistinct(int fillViewDistinct) {
        this.fillViewDistinct = fillViewDistinct;
    }

    public void setFillWeightValue(int fillWeightValue) {
        this.fillWeightValue = fillWeightValue;
    }

    public void setIsBottomAd(int isBottomAd) {
        this.isBottomAd = isBottomAd;
    }

    public void setIsFullScreenClick(int isFullScreenClick) {
        this.isFullScreenClick = isFullScreenClick;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsRepairCount(int isRepairCount) {
        this.isRepairCount = isRepairCount;
    }

    public void setIsRestrictClickArea(int isRestrictClickArea) {
        this.isRestrictClickArea = isRestrictClickArea;
    }

    public void setIsShowAdIco(int isShowAdIco) {
        this.isShowAdIco = isShowAdIco;
    }

    public void setIsShowCheck(int isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

}
