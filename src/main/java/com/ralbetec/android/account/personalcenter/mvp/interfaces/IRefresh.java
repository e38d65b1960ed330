package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;

public interface IRefresh {
    void refreshUserInfo(IRefreshCallBack callback);
}
