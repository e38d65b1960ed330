package com.ralbetec.android.game.adapter.account;

/**
 * Account host of version 2 and later: also answers getLoginState.
 */
public interface IAccountServiceSendV2 extends IAccountServiceSend {

    void setLoginState(AccountServiceReceive receive);
}
