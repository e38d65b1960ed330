package com.ralbetec.android.account.base.bean;

import java.util.List;

/**
 * 供内购开通的商品列表
 */
public class InAppGoodsListBean {
    private List inAppGoodsInfoList;

    public List getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
