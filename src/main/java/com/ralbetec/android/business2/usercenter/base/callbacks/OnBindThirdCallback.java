/*
 * Reports a third-party binding result as a login type and a message.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

public interface OnBindThirdCallback extends OnBaseCallback {
    void onBindResult(int loginType, String msg);
}
