package com.ralbetec.android.account.base.bean;

/**
 * 宝宝信息，列表以 JSON 形式保存在本地（baby_info_data）
 */
public class BabyInfo {
    private long babyID;

    public long getBabyID() {
        return babyID;
    }
}
