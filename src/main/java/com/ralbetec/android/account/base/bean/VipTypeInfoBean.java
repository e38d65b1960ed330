package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * 用户的一种 VIP 类型，isBase 为 0 的是基础 VIP
 */
public class VipTypeInfoBean implements Serializable {
    private int isBase;
    private int vipType;
    private int vipExpiry;

    public int getIsBase() {
        return isBase;
    }

    public int getVipType() {
        return vipType;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }
}
