package com.ralbetec.android.account.ordercenter.bean;

/**
 * 用户金币信息
 */
public class GoldInfo {
    private int gold;

    public int getGold() {
        return gold;
    }
}
