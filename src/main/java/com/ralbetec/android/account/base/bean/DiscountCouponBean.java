package com.ralbetec.android.account.base.bean;

import java.util.List;

/**
 * 优惠券结果：单张优惠券信息或优惠券列表
 */
public class DiscountCouponBean {
    private DiscountCouponResultBean voucherInfo;
    private List<DiscountCouponResultBean> voucherList;

    public DiscountCouponResultBean getVoucherInfo() {
        return voucherInfo;
    }

    public List<DiscountCouponResultBean> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<DiscountCouponResultBean> voucherList) {
        this.voucherList = voucherList;
    }
}
