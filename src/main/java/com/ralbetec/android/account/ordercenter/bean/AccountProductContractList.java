package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 账号下的订阅（签约）列表
 */
public class AccountProductContractList {
    private List subscribeList;

    public List getSubscribeList() {
        return subscribeList;
    }
}
