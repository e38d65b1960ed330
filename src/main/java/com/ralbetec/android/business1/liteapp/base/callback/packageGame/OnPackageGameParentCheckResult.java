/*
 * Reports the outcome of a parent check as either success or failure.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

public interface OnPackageGameParentCheckResult {
    void onCheckSuccess();

    void onCheckFailed();
}
