/*
 * Serves the same package-and-pay-channel source as the pay-channel adapter, but hands the loaded
 * bean to OnVipPackageInfoCallback.onPackageInfo. Errors are rebuilt from code and message and
 * passed to handleError with reLoginCallback. reLogin posts the logout events even with no target.
 * Login errors and UI hooks are ignored.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CallbackConverter$12 implements IPackageAndPayChannelCallback {
    OnReLoginCallback reLoginCallback;

    OnVipPackageInfoCallback callback;

    @Override
    public void onPackageAndPayChannelList(VipPackageAndPayChannelListBean vipPackageAndPayChannelListBean) {
        if (this.callback != null) {
            this.callback.onPackageInfo(vipPackageAndPayChannelListBean);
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
            // Only code and message are taken over, and the incoming entity must not be null.
            ErrorEntity errorEntity2 = new ErrorEntity(errorEntity.code, errorEntity.message);
            this.callback.handleError(errorEntity2, this.reLoginCallback);
        }
    }

    @Override
    public void onFinish() {
    }
}
