package com.ralbetec.android.account.ordercenter.bean;

/**
 * VIP 套餐信息
 */
public class VipPackageInfoBean {
    //套餐 id
    private long packageID;
    //套餐名称
    private String name;
    //商店里的商品 id
    private String apple_ProductID;
    //1 为订阅，其他为一次性购买
    private int subscribeType;
    //1 为默认选中
    private int isDefault;
    //有效时长及其单位
    private int live_Time_Num;
    private int live_Time_Type;
    //角标文案
    private String markText;
    //活动文案
    private String activityText;

    public long getPackageID() {
        return packageID;
    }

    public String getName() {
        return name;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getLive_Time_Num() {
        return live_Time_Num;
    }

    public int getLive_Time_Type() {
        return live_Time_Type;
    }

    public String getMarkText() {
        return markText;
    }

    public String getActivityText() {
        return activityText;
    }
}
