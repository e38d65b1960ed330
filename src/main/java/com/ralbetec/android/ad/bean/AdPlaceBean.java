/*
 * Holds one ad place's configuration: its id, display type, reporting ratio, the fill entries for
 * one or more ad providers, and markers such as fillUpdateMd5. Fields are public and also have
 * getters and setters, so either access path reads the same value.
 */
package com.ralbetec.android.ad.bean;

import java.util.List;

public class AdPlaceBean {
    public int placeID; //广告位ID
    /**
     * The codes listed beside it are the only meanings given; nothing here rejects other values.
     */
    public int placeType; //广告类型 0：全屏开屏广告，1：Banner广告，2：插屏广告，3：Icon广告，4：信息流广告，5：全屏虚拟按钮广告
    public float reportRatio; //数据上报比率
    /**
     * Can hold several entries. It is null until assigned, because the field has no initializer.
     */
    public List<AdFillBean> adFillInfo; //多广告商的情况
    public String fillConfig; //广告商的sdk的label
    public int useDuration; //cacheDuration题目广告显示时间
    public int isPostView; //是否启动广告调查问卷
    public String fillUpdateMd5; //广告是否更新了
    public int productID;

    public List<AdFillBean> getAdFillInfo() {
        return adFillInfo;
    }

    public String getFillConfig() {
        return fillConfig;
    }

    public String getFillUpdateMd5() {
        return fillUpdateMd5;
    }

    public int getIsPostView() {
        return isPostView;
    }

    public int getPlaceID() {
        return placeID;
    }

    public int getPlaceType() {
        return placeType;
    }

    public int getProductID() {
        return productID;
    }

    public float getReportRatio() {
        return reportRatio;
    }

    public int getUseDuration() {
        return useDuration;
    }

    public void setAdFillInfo(List<AdFillBean> adFillInfo) {
        this.adFillInfo = adFillInfo;
    }

    public void setFillConfig(String fillConfig) {
        this.fillConfig = fillConfig;
    }

    public void setFillUpdateMd5(String fillUpdateMd5) {
        this.fillUpdateMd5 = fillUpdateMd5;
    }

    public void setIsPostView(int isPostView) {
        this.isPostView = isPostView;
    }

    public void setPlaceID(int placeID) {
        this.placeID = placeID;
    }

    public void setPlaceType(int placeType) {
        this.placeType = placeType;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setReportRatio(float reportRatio) {
        this.reportRatio = reportRatio;
    }

    public void setUseDuration(int useDuration) {
        this.useDuration = useDuration;
    }
}
