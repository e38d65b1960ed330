package com.ralbetec.android.account.base.bean;

import java.math.BigDecimal;

/**
 * 一张优惠券：状态、面额与使用门槛
 */
public class DiscountCouponResultBean {
    private int status;
    //面额
    private BigDecimal voucherValue;
    //满多少可用
    private BigDecimal restrictValue;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getVoucherValue() {
        return voucherValue;
    }

    public BigDecimal getRestrictValue() {
        return restrictValue;
    }
}
