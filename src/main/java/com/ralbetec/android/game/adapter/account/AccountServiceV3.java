/*
 * Extends AccountServiceV2 without adding methods of its own, so every call follows V2's routing
 * and then the base class.
 */
package com.ralbetec.android.game.adapter.account;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;

public class AccountServiceV3 extends AccountServiceV2 {

    public AccountServiceV3(Activity hostActivity, IAccountServiceSend send) {
        super(hostActivity, send);
    }

    @Override
    public void onMethodCall(String methodName, String params, InvokeResult invokeResult) {
        super.onMethodCall(methodName, params, invokeResult);
    }
}
