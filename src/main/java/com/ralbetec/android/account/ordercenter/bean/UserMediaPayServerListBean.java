package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 用户已购买的媒资（专辑）列表
 */
public class UserMediaPayServerListBean {
    private List list;

    public List getList() {
        return list;
    }
}
