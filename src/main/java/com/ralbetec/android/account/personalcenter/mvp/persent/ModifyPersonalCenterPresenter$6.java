/*
 * Observer that applies a phone change to the stored user once the server reports success,
 * persists the user through BBAccountCenter and notifies the callback, leaving error reporting and
 * hiding of loading to the presenter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$6 extends AccountCenterBaseObserver {
    IModifyCallBack callback;
    UserBean user;
    /**
     * New phone held until the reply arrives, so the user keeps the old one if the request fails.
     */
    String phone;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess() && this.user != null) {
            this.user.setPhone(this.phone);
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
