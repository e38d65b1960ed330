package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;

public interface ILogout {
    void logout(ILogoutCallBack callback);
}
