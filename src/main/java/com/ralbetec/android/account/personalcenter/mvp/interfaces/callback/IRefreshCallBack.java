package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IRefreshCallBack extends ICallBack {
    /**
     * The user the server returned, already stored as the current one (may be null).
     */
    void onRefreshSuccess(UserBean user);
}
