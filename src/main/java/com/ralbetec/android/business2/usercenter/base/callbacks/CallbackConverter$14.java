/*
 * Adapts the order-info list callback to OnVipOrderListCallback. The raw list is passed through
 * unchanged, and errors are turned into handleError calls with reLoginCallback. reLogin posts the
 * logged-out event set through CallbackConverter.notifyLogout. onLoginError and the UI hooks do
 * nothing.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class CallbackConverter$14 implements IOrderInfoListCallBack {
    OnReLoginCallback reLoginCallback;

    OnVipOrderListCallback callback;

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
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
    public void onOrderInfoList(List list) {
        if (this.callback != null) {
            this.callback.onOrderList(list);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // A fresh entity built from the incoming code and message is handed on; a null
            // errorEntity is not guarded.
            ErrorEntity errorEntity2 = new ErrorEntity(errorEntity.code, errorEntity.message);
            this.callback.handleError(errorEntity2, this.reLoginCallback);
        }
    }

    @Override
    public void onFinish() {
    }
}
