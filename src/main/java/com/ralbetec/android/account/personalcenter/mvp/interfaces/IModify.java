package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;

public interface IModify {
    void modifyPassword(String email, String password, String code, IModifyCallBack callback);
}
