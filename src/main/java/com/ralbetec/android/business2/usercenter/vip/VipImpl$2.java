/*
 * Forwards voucher results and errors from an IVouchersCallBack to an OnVouchersCallBack, passing
 * the raw result string on success.
 */
package com.ralbetec.android.business2.usercenter.vip;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IVouchersCallBack;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVouchersCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class VipImpl$2 implements IVouchersCallBack {
    OnVouchersCallBack callback;

    @Override
    public void onVouchersLoaded(String result) {
        // There is no null check, so callback must be set before any result arrives.
        callback.onSuccess(result);
    }

    @Override
    public void onError(ErrorEntity errorObj) {
        callback.onError(errorObj);
    }
}
