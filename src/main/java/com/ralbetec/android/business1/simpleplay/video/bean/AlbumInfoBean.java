/*
 * Holds an album's display and pricing data read from JSON: image, image type, description, name,
 * source, regular and VIP price, and a nested price-info object. Each field is read or written
 * only through its plain getter and setter, with no checks and no derived values.
 */
package com.ralbetec.android.business1.simpleplay.video.bean;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

public class AlbumInfoBean extends BaseModel implements Serializable {
    /**
     * Each annotation names the capitalized key as primary and accepts the lower-camel spelling as
     * an alternate when reading, so "Img" and "img" both fill this field.
     */
    @SerializedName(value = "Img", alternate = "img")
    private String Img;
    @SerializedName(value = "ImgType", alternate = "imgType")
    private int ImgType;
    @SerializedName(value = "Info", alternate = "info")
    private String Info;
    @SerializedName(value = "Name", alternate = "name")
    private String Name;
    /**
     * Numeric fields stay at 0 or 0.0 when their key is absent, so a zero price can't be told
     * apart from a missing one.
     */
    @SerializedName(value = "Price", alternate = "price")
    private double Price;
    @SerializedName(value = "PriceInfo", alternate = "priceInfo")
    private PriceInfoBean PriceInfo;
    @SerializedName(value = "Source", alternate = "source")
    private String Source;
    @SerializedName(value = "VipPrice", alternate = "vipPrice")
    private double VipPrice;

    public String getImg() {
        return Img;
    }

    public int getImgType() {
        return ImgType;
    }

    public String getInfo() {
        return Info;
    }

    public String getName() {
        return Name;
    }

    public double getPrice() {
        return Price;
    }

    public PriceInfoBean getPriceInfo() {
        return PriceInfo;
    }

    public String getSource() {
        return Source;
    }

    public double getVipPrice() {
        return VipPrice;
    }


    public void setImg(String img) {
        Img = img;
    }

    public void setImgType(int imgType) {
        ImgType = imgType;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        PriceInfo = priceInfo;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setVipPrice(double vipPrice) {
        VipPrice = vipPrice;
    }

}
