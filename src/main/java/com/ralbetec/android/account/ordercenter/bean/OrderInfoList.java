package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderInfoList {
    private List orderList;

    public List getOrderList() {
        return orderList;
    }
}
