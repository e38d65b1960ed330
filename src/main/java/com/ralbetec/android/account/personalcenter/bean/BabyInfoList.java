package com.ralbetec.android.account.personalcenter.bean;

import com.ralbetec.android.account.base.bean.BabyInfo;

import java.util.List;

/**
 * 宝宝信息列表
 */
public class BabyInfoList {
    private List<BabyInfo> babyList;

    public List<BabyInfo> getBabyList() {
        return babyList;
    }
}
