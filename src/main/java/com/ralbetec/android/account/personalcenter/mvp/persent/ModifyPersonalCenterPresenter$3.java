/*
 * Observer that, on a successful reply, sets the password flag of its stored user to 1 and copies
 * the new login signature when the reply carries one. It then saves the user to BBAccountCenter
 * and reports success, while errors and loading go through the presenter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$3 extends AccountCenterBaseObserver<ModifyPwdBean> {
    IModifyCallBack callback;
    UserBean user;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        // The flag is set to 1 whatever its old value, and with a null user even the success
        // callback is skipped.
        if (response.isSuccess() && this.user != null) {
            this.user.setIsPassword(1);
            if (response.getData() != null) {
                this.user.setLoginSignature(((ModifyPwdBean) response.getData()).getLoginSignature());
            }
            BBAccountCenter.getInstance().saveUserBean(this.user);
            if (this.callback != null) {
                this.callback.onModifySuccess();
            }
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }
}
