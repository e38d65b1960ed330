package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/**
 * 用户所在的 VIP 组（如 2001 会员组）及其有效期
 */
public class VipGroupInfo implements Serializable {
    private int vipGroupID;
    //是否过期 0 有效 1 过期
    private int vipExpiry;
    private long vipStartTime;
    private long vipEndTime;
    //是否订阅 1 为订阅
    private int isSubscribe;

    public int getVipGroupID() {
        return vipGroupID;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }
}
