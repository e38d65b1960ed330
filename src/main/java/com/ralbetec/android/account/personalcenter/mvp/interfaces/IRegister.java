package com.ralbetec.android.account.personalcenter.mvp.interfaces;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;

public interface IRegister {
    void register(String email, String password, String code, IRegisterCallBack callback);
}
