/*
 * Fans one coupon response out to up to three targets. Voucher info goes to OnVipVoucherCallback,
 * the voucher list goes to OnVipVoucherListCallback, and a missing response goes to OnBaseCallback
 * as an error. A target left null is skipped. Login errors go to callback.handleError, and reLogin
 * posts the logout events.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IDiscountCouponCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$17 implements IDiscountCouponCallBack {
    OnBaseCallback callback;
    OnVipVoucherCallback vipVoucherCallback;
    OnVipVoucherListCallback vipVoucherListCallback;
    OnReLoginCallback reLoginCallback;

    @Override
    public void onDiscountCoupon(DiscountCouponBean discountCouponBean) {
        // A null bean yields onError("Unknown", "未知错误", "") only when callback is set. The two
        // voucher checks below are then both false, so nothing else fires.
        if (discountCouponBean == null && null != this.callback) {
            this.callback.onError("Unknown", "未知错误", "");
        }
        // This check and the next are independent. A bean with both voucher info and a voucher
        // list notifies both targets, info first. A bean with neither notifies nobody.
        if (discountCouponBean != null && discountCouponBean.getVoucherInfo() != null && null != this.vipVoucherCallback) {
            this.vipVoucherCallback.onVoucherList(discountCouponBean.getVoucherInfo());
        }
        if (discountCouponBean != null && discountCouponBean.getVoucherList() != null && null != this.vipVoucherListCallback) {
            this.vipVoucherListCallback.onVoucherListLoaded(discountCouponBean.getVoucherList());
        }
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            this.callback.handleError(errorEntity, this.reLoginCallback);
        }
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void reLogin() {
        CallbackConverter.notifyLogout();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
    }

    @Override
    public void onFinish() {
    }
}
