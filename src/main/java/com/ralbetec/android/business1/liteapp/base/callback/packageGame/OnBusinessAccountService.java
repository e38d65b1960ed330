/*
 * Notified of account changes with ids, name and state, and also answers login status.
 */
package com.ralbetec.android.business1.liteapp.base.callback.packageGame;

public interface OnBusinessAccountService {
    void onAccountChanged(String accountId, String userId, String accountName, int state);

    boolean isLogin();
}
