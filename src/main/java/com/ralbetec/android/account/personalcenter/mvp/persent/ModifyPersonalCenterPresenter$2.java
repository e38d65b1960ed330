/*
 * Observer for a password change that reads the current user from BBAccountCenter when the reply
 * arrives. It raises that user's password flag, copies the login signature, saves the user back
 * and then reports success; errors and hiding of loading go through the presenter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$2 extends AccountCenterBaseObserver<ModifyPwdBean> {
    IModifyCallBack callback;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess()) {
            // Because the singleton is read at reply time, changes made to the cached user while
            // the request ran are kept, and with no cached user only the callback is notified.
            UserBean user = BBAccountCenter.getInstance().getUserBean();
            if (user != null) {
                if (user.getIsPassword() == 0) {
                    user.setIsPassword(1);
                }
                // Without response data the old signature stays on the user.
                if (response.getData() != null) {
                    user.setLoginSignature(((ModifyPwdBean) response.getData()).getLoginSignature());
                }
                BBAccountCenter.getInstance().saveUserBean(user);
            }
            if (this.callback != null) {
                this.callback.onModifySuccess();
            }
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
