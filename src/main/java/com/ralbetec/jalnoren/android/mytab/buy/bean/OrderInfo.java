/*
 * Holds one purchase order as a plain bean and tells a multi-type list adapter which row layout to
 * use through getItemType. The item type is stored in orderType, and both setItemType and
 * setOrderType write it, so either setter changes the layout choice. The two constants 0 and 1 are
 * the values meant for that field. Every other field is a plain getter/setter pair with no checks,
 * and isGBPay is the only derived value.
 */
package com.ralbetec.jalnoren.android.mytab.buy.bean;

import com.ralbetec.android.adapter.entity.MultiItemEntity;
import com.ralbetec.android.mvp.BaseModel;

/**
 * 功能：订单信息
 */
public class OrderInfo extends BaseModel implements MultiItemEntity {
    /**
     * Values meant for orderType; getItemType hands the stored number straight to the adapter, so
     * no value is checked or rejected here.
     */
    public static final int ITEM_TYPE_BUY_RECORD = 0;
    public static final int ITEM_TYPE_ALBUM_VIDEO = 1;
    /**
     * 商品ID
     */
    private int objectID;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 购买时间，时间戳
     */
    private long payDate;
    /**
     * 支付金额
     */
    private double price;
    /**
     * 资源类型
     */
    private int type;
    /**
     * 图片地址
     */
    private String img;

    /**
     * 渠道类型，为201即为GBPay
     */
    private int channelType;

    /**
     * 描述
     */
    private String desc;

    /**
     * 是否已完结
     */
    private int isComplete;

    /**
     * 图片类型
     */
    private int imgType;

    /**
     * 视频数量
     */
    private int videoCount;


    /**
     * Backs both getItemType and getOrderType; setItemType and setOrderType write this same field,
     * so the last call of either one wins.
     */
    private int orderType;

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPayDate() {
        return payDate;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Derived only from channelType, so it becomes true once setChannelType(201) is called; any
     * other value, including the default 0, gives false.
     */
    public boolean isGBPay() {
        return channelType == 201;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    @Override
    public int getItemType() {
        return orderType;
    }

    public void setItemType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
