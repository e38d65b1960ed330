package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

/**
 * 用户已购买的媒资列表，没有时为 null
 */
public interface IUserPayListCallBack extends ICallBack {
    void onPayListResult(List payList);
}
