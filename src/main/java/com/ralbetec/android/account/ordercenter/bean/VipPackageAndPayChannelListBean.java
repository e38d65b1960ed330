package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * VIP 套餐列表
 */
public class VipPackageAndPayChannelListBean {
    private List<VipPackageInfoBean> packageInfoList;

    public List<VipPackageInfoBean> getPackageInfoList() {
        return packageInfoList;
    }
}
