package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;

public interface ILogin {
    /**
     * Logs the stored user in again (auto login); does nothing but onFinish without one.
     */
    void refreshUserInfo(ILoginCallBack callback);

    void loginByEmail(String email, String password, String code, ILoginCallBack callback);
}
