/*
 * Signals plain success or failure, on top of the shared error reporting.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

/**
 * 通用回调
 *
 */
public interface OnCommonCallback extends OnBaseCallback {
    void onFail();

    void onSuccess();
}
