package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICheckCallBack extends ICallBack {
    void onCheckSuccess();
}
