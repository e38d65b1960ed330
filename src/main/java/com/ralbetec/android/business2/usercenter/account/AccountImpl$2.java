/*
 * A login callback whose only job is to reset the owning AccountImpl's login-in-progress flag, on
 * success or on error, through the package-level static setter; handleError goes to the shared
 * ErrorHandler.
 */
package com.ralbetec.android.business2.usercenter.account;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class AccountImpl$2 implements OnLoginCallback {
    @Override
    public void onLoginSuccess(UserBean userBean) {
        // 无论成功还是失败（由 onError 回调），都清除标记
        AccountImpl.setLoginInProgress(accountImpl, false);
    }

    @Override
    public void onError(String code, String errorMessage, Object errorMessageObject) {
        // 登录失败，清除标记
        AccountImpl.setLoginInProgress(accountImpl, false);
    }

    @Override
    public ErrorEntity handleError(ErrorEntity errorEntity, OnReLoginCallback onReLoginCallback) {
        return ErrorHandler.handleError(this,errorEntity,onReLoginCallback);
    }

    /**
     * The account whose flag is cleared; set once in the constructor.
     */
    private AccountImpl accountImpl;

    public AccountImpl$2(AccountImpl accountImpl) {
        this.accountImpl = accountImpl;
    }
}
