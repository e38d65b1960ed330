/*
 * Adapts the account module's H5 QR-code login callback to this package's interface of the same
 * simple name, so the implemented one is written fully qualified. A loaded H5 code goes to
 * onH5QRCodeLoaded and a failure goes to onFail. onError and the UI hooks do nothing, and login
 * errors use LoginErrorCallBack.DefaultImpls.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.LoginH5QRCodeBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$21
        implements com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.OnGetH5LoginQRCodeCallback {
    OnGetH5LoginQRCodeCallback callback;

    @Override
    public void onFail() {
        if (this.callback != null) {
            this.callback.onFail();
        }
    }

    @Override
    public void onH5QrCodeLoaded(LoginH5QRCodeBean loginH5QRCodeBean) {
        if (this.callback != null) {
            // The bean is handed over as is; only the method name's casing differs.
            this.callback.onH5QRCodeLoaded(loginH5QRCodeBean);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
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
    public void onFinish() {
    }

    @Override
    public void reLogin() {
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        LoginErrorCallBack.DefaultImpls.onLoginError(this, errorEntity);
    }

    @Override
    public void onCancel() {
    }
}
