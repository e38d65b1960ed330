package com.ralbetec.android.account.personalcenter.bean;

import com.ralbetec.android.account.base.bean.BabyInfo;

/**
 * 添加或修改宝宝的结果：服务端保存后的宝宝信息
 */
public class BabyInfoModify {
    private BabyInfo babyInfo;

    public BabyInfo getBabyInfo() {
        return babyInfo;
    }
}
