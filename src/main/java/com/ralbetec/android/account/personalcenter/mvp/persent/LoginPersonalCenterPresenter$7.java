/*
 * Handles a login result that returns a UserBean. On success it saves the user, broadcasts to
 * CheckOnlyDeviceReceiver, and writes the constant 33 under "login_third_type" before calling
 * onLoginSuccess. Errors and completion are delegated to the presenter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$7 extends AccountCenterBaseObserver<UserBean> {
    ILoginCallBack callback;
    LoginPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse<UserBean> response) {
        if (response.isSuccess()) {
            UserBean userBean = response.getData();
            BBAccountCenter.getInstance().saveUserBean(userBean);
            //发送广播，检查设备重复登录
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            //保存第三方登录类型
            SpUtil.getInstance().putInt("login_third_type", 33);
            // The stored type is always 33 for a successful response here; the callback check does
            // not affect the save, the broadcast or the preference write.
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
