/*
 * Adapts the account module's QR-code login callback to this package's interface of the same
 * simple name. Because of that name clash, the implemented interface is written fully qualified. A
 * loaded code goes to onQRCodeLoaded and a failure goes to onFail. onError is ignored, and login
 * errors go to LoginErrorCallBack.DefaultImpls.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$20
        implements com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.OnGetLoginQRCodeCallback {
    OnGetLoginQRCodeCallback callback;

    @Override
    public void onFail() {
        if (this.callback != null) {
            this.callback.onFail();
        }
    }

    @Override
    public void onQrCodeLoaded(LoginQRCodeBean loginQRCodeBean) {
        if (this.callback != null) {
            // The bean is passed on unchanged; the target method name differs only in the case of
            // "QR".
            this.callback.onQRCodeLoaded(loginQRCodeBean);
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
