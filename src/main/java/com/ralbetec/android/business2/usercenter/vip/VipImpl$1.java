/*
 * Adapts a voucher-list callback: when a list arrives it is reordered by VipImpl's voucher sort
 * against the amount held in decimal, then passed to the wrapped callback. Errors pass through
 * unchanged, and error handling goes to ErrorHandler with this object as the callback.
 */
package com.ralbetec.android.business2.usercenter.vip;

import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipVoucherListCallback;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.math.BigDecimal;
import java.util.List;

class VipImpl$1 implements OnVipVoucherListCallback {
    VipImpl impl;
    BigDecimal decimal;
    OnVipVoucherListCallback callback;

    @Override
    public void onVoucherListLoaded(List list) {
        List vouchers = VipImpl.sortVouchersFor(impl, decimal, list);
        OnVipVoucherListCallback callback = this.callback;
        // With a null wrapped callback, results and errors are dropped silently.
        if (callback != null) {
            callback.onVoucherListLoaded(vouchers);
        }
    }

    @Override
    public void onError(String code, String msg, Object errorObj) {
        OnVipVoucherListCallback callback = this.callback;
        if (callback != null) {
            callback.onError(code, msg, errorObj);
        }
    }

    @Override
    public ErrorEntity handleError(ErrorEntity errorObj, OnReLoginCallback callback) {
        return ErrorHandler.handleError(this, errorObj, callback);
    }
}
