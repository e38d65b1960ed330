/*
 * Observer that reacts to a server reply by clearing the cached user and reporting through
 * onCancelAccountSuccess. Errors go to the presenter's handleError, and onAfter hides loading,
 * both through the same presenter and callback fields.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LogoutPersonalCenterPresenter$2 extends AccountCenterBaseObserver {
    ILogoutCallBack callback;
    LogoutPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        // A reply with isSuccess false changes nothing and reports nothing, so the cached user is
        // kept.
        if (response.isSuccess()) {
            BBAccountCenter.getInstance().saveUserBean(null);
            if (this.callback != null) {
                this.callback.onCancelAccountSuccess();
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
