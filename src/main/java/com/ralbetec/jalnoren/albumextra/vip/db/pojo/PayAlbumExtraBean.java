/*
 * Holds the member pricing for one album: a type code, the album ID, a regular price, a member
 * price, a PriceInfoBean and a charge type. The constructor fills all six fields at once. Each
 * setter returns the same instance, so updates can be chained, as in
 * bean.setPrice(9.9).setVipPrice(6.6). No field is checked, so null IDs or negative prices are
 * stored as given.
 */
package com.ralbetec.jalnoren.albumextra.vip.db.pojo;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.engine.bean.PriceInfoBean;

/**
 * <p>Description  : 专辑内容对应的会员信息.</p>
 */
public class PayAlbumExtraBean extends DBSupport {
    private int type;
    private String albumID;
    /**
     * Prices are doubles, so an amount such as 0.1 is held as a binary approximation; keep this in
     * mind when comparing or summing prices.
     */
    private double price;
    private double vipPrice;
    private PriceInfoBean priceInfoBean;
    private int chargeType;

    public PayAlbumExtraBean(int type, String albumID, double price, double vipPrice, PriceInfoBean priceInfoBean, int chargeType) {
        this.type = type;
        this.albumID = albumID;
        this.price = price;
        this.vipPrice = vipPrice;
        this.priceInfoBean = priceInfoBean;
        this.chargeType = chargeType;
    }

    public int getType() {
        return type;
    }

    public String getAlbumID() {
        return albumID;
    }

    public double getPrice() {
        return price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public PriceInfoBean getPriceInfoBean() {
        return priceInfoBean;
    }

    public int getChargeType() {
        return chargeType;
    }

    public PayAlbumExtraBean setType(int type) {
        this.type = type;
        return this;
    }

    public PayAlbumExtraBean setAlbumID(String albumID) {
        this.albumID = albumID;
        return this;
    }

    public PayAlbumExtraBean setPrice(double price) {
        this.price = price;
        return this;
    }

    public PayAlbumExtraBean setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
        return this;
    }

    public PayAlbumExtraBean setPriceInfoBean(PriceInfoBean priceInfoBean) {
        this.priceInfoBean = priceInfoBean;
        return this;
    }

    public PayAlbumExtraBean setChargeType(int chargeType) {
        this.chargeType = chargeType;
        return this;
    }
}
