package com.ralbetec.android.business2.usercenter.base.callbacks;

/**
 * 未登录（错误码 "Login"）时重新获取登录信息
 *
 * @see ErrorHandler#handleError
 */
public interface OnReLoginCallback {
    void onReLogin(String msg);
}
