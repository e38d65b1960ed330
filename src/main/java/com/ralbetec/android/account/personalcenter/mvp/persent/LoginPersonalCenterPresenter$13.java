/*
 * Handles a UserBean login result. On success it stores the user, sends the
 * CheckOnlyDeviceReceiver broadcast and then calls onLoginSuccess. Failures go to the presenter's
 * handleError, and onAfter ends the request through finishRequest.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$13 extends AccountCenterBaseObserver<UserBean> {
    ILoginCallBack callback;
    LoginPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse<UserBean> response) {
        if (response.isSuccess()) {
            UserBean userBean = response.getData();
            // The save comes first, so the callback runs with BBAccountCenter already holding this
            // user.
            BBAccountCenter.getInstance().saveUserBean(userBean);
            //发送广播，检查设备重复登录
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            // Without a callback the user is still saved and the broadcast still goes out.
            if (callback != null) {
                callback.onLoginSuccess(userBean);
            }
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        // Errors go through the presenter's handleError.
        presenter.handleError(errorEntity, callback);
    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
