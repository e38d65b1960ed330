/*
 * Delivers an H5 login QR code. A successful response passes response.data to onH5QrCodeLoaded. An
 * unsuccessful response or an error calls onFail on the same callback.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.LoginH5QRCodeBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.OnGetH5LoginQRCodeCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$16 extends AccountCenterBaseObserver<LoginH5QRCodeBean> {
    OnGetH5LoginQRCodeCallback callback;

    @Override
    public void onData(BaseResponse<LoginH5QRCodeBean> response) {
        if (response.isSuccess()) {
            callback.onH5QrCodeLoaded(response.data);
        } else {
            callback.onFail();
        }
    }

    /**
     * Nothing runs on completion. The observer keeps no presenter, so finishRequest is never
     * called for this request.
     */
    @Override
    public void onAfter() {

    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        callback.onFail();
    }
}
