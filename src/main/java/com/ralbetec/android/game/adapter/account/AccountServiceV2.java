/*
 * Adds getLoginState on top of the base account calls. It is handled only when the host sender
 * also implements IAccountServiceSendV2; every other case goes back to AccountService. If the
 * factory picked V2 because the version is 2 but the sender lacks that interface, getLoginState
 * reaches the base class and is answered with notImplemented.
 */
package com.ralbetec.android.game.adapter.account;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

/**
 * 版本2,新增获取当前登录信息
 */
public class AccountServiceV2 extends AccountService {
    public AccountServiceV2(Activity hostActivity, IAccountServiceSend send) {
        super(hostActivity, send);
    }

    @Override
    public void onMethodCall(String methodName, String params, InvokeResult invokeResult) {
        if(send!=null && send instanceof IAccountServiceSendV2){
            switch (methodName){
                case "getLoginState":
                    AccountServiceReceive loginPageReceive = new AccountServiceReceive(invokeResult);
                    ((IAccountServiceSendV2)send).setLoginState(loginPageReceive);
                    break;
                default:
                    super.onMethodCall(methodName, params, invokeResult);
                    break;
            }
        }else {
            super.onMethodCall(methodName, params, invokeResult);
        }
    }
}
