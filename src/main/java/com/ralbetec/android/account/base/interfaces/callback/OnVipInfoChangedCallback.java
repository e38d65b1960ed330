package com.ralbetec.android.account.base.interfaces.callback;

/**
 * 登录、登出或 VIP 信息变化时回调
 */
public interface OnVipInfoChangedCallback {
    void onChanged();
}
