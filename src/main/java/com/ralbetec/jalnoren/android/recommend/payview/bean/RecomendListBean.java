/*
 * Holds one recommended item: tags, name, data code, image, id, charge type, a plain and a VIP
 * price, and two PriceInfoBean objects. Getters and setters read and write the fields directly
 * with no checks, so any field stays null or zero until it is set.
 */
package com.ralbetec.jalnoren.android.recommend.payview.bean;

import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

public class RecomendListBean extends BaseModel{

    private String CustomTag;
    /**
     * Price and VipPrice are doubles that default to 0.0; no range is enforced here.
     */
    private double Price;
    private double VipPrice;
    private String MarkTag;
    private String Name;
    private String DataCode;
    private String Img;
    private String ID;
    private String ChargeType;
    private PriceInfoBean PriceInfo;
    private PriceInfoBean BabyCoursePriceInfo;

    public String getCustomTag() {
        return CustomTag;
    }

    public void setCustomTag(String customTag) {
        this.CustomTag = customTag;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }
    public double getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.VipPrice = vipPrice;
    }

    public String getMarkTag() {
        return MarkTag;
    }

    public void setMarkTag(String markTag) {
        this.MarkTag = markTag;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getDataCode() {
        return DataCode;
    }

    public void setDataCode(String dataCode) {
        this.DataCode = dataCode;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        this.Img = img;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }
    public String getChargeType() {
        return ChargeType;
    }

    public void setChargeType(String chargeType) {
        this.ChargeType = chargeType;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    /**
     * Unlike the other setters, the two PriceInfoBean setters return this so they can be chained,
     * e.g. bean.setPriceInfo(a).setBabyCoursePriceInfo(b).
     */
    public RecomendListBean setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
        return this;
    }

    public PriceInfoBean getBabyCoursePriceInfo() {
        return BabyCoursePriceInfo;
    }

    public RecomendListBean setBabyCoursePriceInfo(PriceInfoBean babyCoursePriceInfo) {
        BabyCoursePriceInfo = babyCoursePriceInfo;
        return this;
    }
}
