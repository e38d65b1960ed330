package com.ralbetec.android.account.base.interfaces;

/**
 * 账号在其他设备登录、被踢下线时回调
 */
public interface IKickedCallBack {
    void onKicked();
}
