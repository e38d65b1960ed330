package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.personalcenter.bean.RestSettingResult;

public interface IRestSettingsCallback extends ICallBack {
    void onSuccess(RestSettingResult result);
}
