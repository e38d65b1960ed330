/*
 * Handles a course-login response. On success it broadcasts to CheckOnlyDeviceReceiver and passes
 * the CourseUserBean to onCourseLoginSuccess. Errors are routed to the presenter's handleError,
 * and onAfter calls finishRequest with the same callback.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.CourseUserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ICourseLoginCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Course login. Unlike the other logins, it never sets the user in BBAccountCenter; the
 * CourseUserBean only reaches the callback.
 */
class LoginPersonalCenterPresenter$10 extends AccountCenterBaseObserver<CourseUserBean> {
    ICourseLoginCallBack callback;
    LoginPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse<CourseUserBean> response) {
        // An unsuccessful response is dropped here, so the callback hears nothing from onData.
        if (response.isSuccess()) {
            //发送广播，检查设备重复登录
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            // The broadcast is sent even when callback is null. Only reading the data and handing
            // it over depend on the callback.
            if (callback != null) {
                CourseUserBean userBean = response.getData();
                callback.onCourseLoginSuccess(userBean);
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
