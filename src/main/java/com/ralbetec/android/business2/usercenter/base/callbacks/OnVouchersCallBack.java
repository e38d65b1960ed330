/*
 * Reports a coupon claim as a raw data string or an ErrorEntity, without extending OnBaseCallback.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * 领取优惠券回调
 *
 */
public interface OnVouchersCallBack {
        void onSuccess(String data);
        void onError(ErrorEntity errorEntity);
}
