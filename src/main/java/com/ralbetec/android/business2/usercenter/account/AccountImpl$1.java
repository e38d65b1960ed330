/*
 * Adapts the account's common callback to a login callback. On success it hands the caller the
 * user currently stored in the AccountImpl and posts login, VIP state and user info events
 * together. Errors are passed through to the caller, while failure handling and error translation
 * go to the shared helpers.
 */
package com.ralbetec.android.business2.usercenter.account;

import com.ralbetec.android.business2.usercenter.base.callbacks.CommonCallbackHelper;
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnCommonCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent;
import com.ralbetec.android.business2.usercenter.base.events.LoginOrUserOrVipStateEvent;
import com.ralbetec.android.business2.usercenter.base.events.UserInfoEvent;
import com.ralbetec.android.business2.usercenter.base.events.VipStateEvent;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

// 将通用回调转为登录回调
class AccountImpl$1 implements OnCommonCallback {
    @Override
    public void onSuccess() {
        // The caller's callback is optional; the events below are posted even when it is null.
        if (loginCallback != null) loginCallback.onLoginSuccess(accountImpl.getUserInfo());
        // 发布账号状态相关事件 -- 登录成功
        LoginOrUserOrVipStateEvent.post(new LoginEvent(true),
                new VipStateEvent(true),
                new UserInfoEvent(accountImpl.getUserInfo()));
    }

    @Override
    public void onFail() {
        CommonCallbackHelper.handleCommon(this);
    }

    @Override
    public void onError(String code, String errorMessage, Object errorMessageObject) {
        if (loginCallback != null) loginCallback.onError(code, errorMessage, errorMessageObject);
    }

    @Override
    public ErrorEntity handleError(ErrorEntity errorEntity, OnReLoginCallback onReLoginCallback) {
        // Delegates error translation to ErrorHandler with this adapter as the target, along with
        // the caller's re-login callback.
        return ErrorHandler.handleError(this, errorEntity, onReLoginCallback);
    }

    private OnLoginCallback loginCallback;
    private AccountImpl accountImpl;

    public AccountImpl$1(OnLoginCallback callback, AccountImpl impl) {
        this.loginCallback = callback;
        this.accountImpl = impl;
    }
}
