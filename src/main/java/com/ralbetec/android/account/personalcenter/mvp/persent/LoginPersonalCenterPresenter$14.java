/*
 * Delivers a login QR code to OnGetLoginQRCodeCallback. A successful response hands response.data
 * to onQrCodeLoaded. An unsuccessful response and an error both call onFail.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.OnGetLoginQRCodeCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$14 extends AccountCenterBaseObserver<LoginQRCodeBean> {
    OnGetLoginQRCodeCallback callback;

    @Override
    public void onData(BaseResponse<LoginQRCodeBean> response) {
        if (response.isSuccess()) {
            callback.onQrCodeLoaded(response.data);
        } else {
            callback.onFail();
        }
    }

    /**
     * Left empty: this observer holds no presenter, so no finishRequest is reported for this
     * request.
     */
    @Override
    public void onAfter() {

    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        callback.onFail();
    }
}
