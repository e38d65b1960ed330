package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

/**
 * 账号下的订阅（签约）列表
 */
public interface IGetAccountProductContractCallback extends ICallBack {
    void onProductContractList(List subscribeList);
}
