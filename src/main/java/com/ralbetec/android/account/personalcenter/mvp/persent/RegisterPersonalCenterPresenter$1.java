/*
 * Observer for a registration reply: on success it sends an explicit broadcast to
 * CheckOnlyDeviceReceiver, saves the returned UserBean to BBAccountCenter and calls
 * onRegisterSuccess. Errors go to the presenter's handleError and onAfter hides loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RegisterPersonalCenterPresenter$1 extends AccountCenterBaseObserver<UserBean> {
    IRegisterCallBack callback;
    RegisterPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess()) {
            // The broadcast goes out before the user is saved and names the receiver class in an
            // explicit Intent, so only that component gets it; a reply with isSuccess false
            // neither broadcasts nor saves.
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            BBAccountCenter.getInstance().saveUserBean((UserBean) response.getData());
            if (this.callback != null) {
                this.callback.onRegisterSuccess();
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
