package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 课程购买状态
 */
public interface ICoursePayCallBack extends ICallBack {
    void onCoursePayStatus(boolean isBuy, boolean needBuy);
}
