/*
 * Reports which login type was unbound, with inherited error handling.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

public interface OnUnBindThirdCallback extends OnBaseCallback {
    void onUnbindResult(int loginType);
}
