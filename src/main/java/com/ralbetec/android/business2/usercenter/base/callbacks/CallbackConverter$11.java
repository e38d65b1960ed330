/*
 * Adapts the package-and-pay-channel callback so the loaded bean reaches
 * OnVipPackagePayChannelCallback.onPayChannelList. Errors reach the target through handleError
 * with reLoginCallback. reLogin posts the shared logout events through
 * CallbackConverter.notifyLogout whether or not a target is set. onLoginError is ignored here.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$11 implements IPackageAndPayChannelCallback {
    OnReLoginCallback reLoginCallback;

    OnVipPackagePayChannelCallback callback;

    @Override
    public void onPackageAndPayChannelList(VipPackageAndPayChannelListBean vipPackageAndPayChannelListBean) {
        if (this.callback != null) {
            this.callback.onPayChannelList(vipPackageAndPayChannelListBean);
        }
    }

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
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // The target gets a new entity that carries only the incoming code and message.
            // errorEntity must be non-null, because its fields are read directly.
            ErrorEntity errorEntity2 = new ErrorEntity(errorEntity.code, errorEntity.message);
            this.callback.handleError(errorEntity2, this.reLoginCallback);
        }
    }

    @Override
    public void onFinish() {
    }
}
