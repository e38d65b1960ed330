/*
 * Observer for a password change that updates its own stored user rather than one read from
 * BBAccountCenter. On success it raises the password flag, stores the new login signature, saves
 * the user and calls onModifySuccess; errors go to the presenter's handleError and onAfter hides
 * loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$1 extends AccountCenterBaseObserver<ModifyPwdBean> {
    IModifyCallBack callback;
    /**
     * User object changed and saved on success; when null, nothing is saved but onModifySuccess is
     * still called.
     */
    UserBean user;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess()) {
            if (this.user != null) {
                // Only a flag of 0 is raised to 1; any other value, for example 2, stays as it is.
                if (this.user.getIsPassword() == 0) {
                    this.user.setIsPassword(1);
                }
                if (response.getData() != null) {
                    this.user.setLoginSignature(((ModifyPwdBean) response.getData()).getLoginSignature());
                }
                BBAccountCenter.getInstance().saveUserBean(this.user);
            }
            this.callback.onModifySuccess();
        }
    }

    @Override
    public void onError(ErrorEntity baseResponse) {
        this.presenter.handleError(baseResponse, this.callback);
    }

    @Override
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }
}
