/*
 * Describes one ad report entry: report type, place, platform, target URL, show and click markers,
 * and a retry count.
 */
package com.ralbetec.android.ad.bean;

public class AdRecordBean {
    public int type;        //广告上报类
    public int placeId;     //广告的Id
    public int platform;    //平台的类型
    public String recordUrl;//广告的Url
    public int isShow;      //是否是广告的展示
    public int isClick;     //是否是广告的点击
    /**
     * The six-argument constructor does not set this, so it starts at 0 there.
     */
    public int recordTime;  //重试的次数

    public int getIsClick() {
        return isClick;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getPlaceId() {
        return placeId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public int getType() {
        return type;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every field at 0 or null; the public fields or setters fill it afterwards.
     */
    public AdRecordBean(){}

    /**
     * Sets every field except recordTime, which stays 0. isShow and isClick are ints, so callers
     * pass numeric markers, not booleans.
     */
    public AdRecordBean(int type, int placeId, int platform, String recordUrl, int isShow, int isClick) {
        this.type = type;
        this.placeId = placeId;
        this.platform = platform;
        this.recordUrl = recordUrl;
        this.isShow = isShow;
        this.isClick = isClick;
    }
}
