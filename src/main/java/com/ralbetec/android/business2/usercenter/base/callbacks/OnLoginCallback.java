/*
 * Receives the logged-in user on success; errors arrive through the inherited OnBaseCallback
 * methods.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.UserBean;

/**
 * 登录回调{@link #onLoginSuccess}
 *
 */
public interface OnLoginCallback extends OnBaseCallback {
    void onLoginSuccess(UserBean user);
}
