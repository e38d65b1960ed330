/*
 * Host contract: reports a version and receives login-page requests together with a receiver.
 */
package com.ralbetec.android.game.adapter.account;

import com.ralbetec.jalnoren.game.MethodCallHandler2;

public interface IAccountServiceSend extends MethodCallHandler2 {
    @Override
    int getVersion();

    void setLoginPage(String hostActivity, AccountServiceReceive receive);
}
