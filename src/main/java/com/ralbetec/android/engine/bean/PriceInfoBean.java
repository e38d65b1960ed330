package com.ralbetec.android.engine.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 价格信息：价格类型（-1 未设置；1 购买；0、2、3 价格大于 0 时收费；4 会员）、价格、折扣和有效时间
 */
@Keep
public class PriceInfoBean implements Serializable {

    private long beginTime;
    private long endTime;
    private int priceType = -1;
    private double price;
    private double discount;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
}
