/*
 * Observer for a phone change: after a successful reply it copies the requested phone onto the
 * stored user, saves that user to BBAccountCenter and calls onModifySuccess. Errors go to the
 * presenter's handleError and onAfter hides loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$5 extends AccountCenterBaseObserver {
    IModifyCallBack callback;
    UserBean user;
    String phone;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        // Both a successful reply and a non-null user are needed; otherwise neither the saved user
        // nor the callback is touched.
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
