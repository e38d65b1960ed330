package com.ralbetec.android.account.ordercenter.bean;

/**
 * 课程购买状态：1 为已购买 / 需要购买
 */
public class HaveBuyCoursePackage {
    private int isBuy;
    private int needBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public int getNeedBuy() {
        return needBuy;
    }
}
