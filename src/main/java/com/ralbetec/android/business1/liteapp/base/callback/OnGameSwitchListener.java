/*
 * Answers three questions: whether switching is enabled, whether a given next package is allowed,
 * and whether a switch is underway.
 */
package com.ralbetec.android.business1.liteapp.base.callback;

public interface OnGameSwitchListener {
    boolean isSwitchEnabled();
    boolean canSwitchGame(String nextPkgName);
    boolean isSwitching();
}
