/*
 * Holds the display data for one recommended item: identifiers, image, charge type, two tags, a
 * name, two plain prices and two PriceInfoBean objects. Every field is read and written only
 * through its matching getter and setter, with no checks, so a field stays null or zero until it
 * is set.
 */
package com.ralbetec.jalnoren.base.bean;

import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

public class RecomendListBean extends BaseModel {
    private String dataCode;
    private String id;

    private String img;
    private String chargeType;
    private String markTag;
    private String customTag;
    /**
     * These plain double amounts are kept apart from the priceInfo object, and nothing here keeps
     * the two in agreement.
     */
    private double price;
    private double vipPrice;
    private String name;
    private PriceInfoBean priceInfo;

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getMarkTag() {
        return markTag;
    }

    public void setMarkTag(String markTag) {
        this.markTag = markTag;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * This is a second PriceInfoBean, independent of priceInfo, so setting one leaves the other
     * unchanged.
     */
    private PriceInfoBean babyCoursePriceInfo;


    public PriceInfoBean getBabyCoursePriceInfo() {
        return babyCoursePriceInfo;
    }

    public void setBabyCoursePriceInfo(PriceInfoBean babyCoursePriceInfo) {
        this.babyCoursePriceInfo = babyCoursePriceInfo;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }
}
