/*
 * Handles account-channel method calls by passing them to a host-supplied IAccountServiceSend. A
 * showLoginPage call is wrapped in an AccountServiceReceive around the caller's InvokeResult, and
 * that receiver is handed to the host along with the host activity's class name. Any other method
 * name is answered with notImplemented. The latest login receiver is kept so that
 * loginPageProcessEnd can still answer it.
 */
package com.ralbetec.android.game.adapter.account;

import android.app.Activity;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

public class AccountService implements MethodCallHandler,MethodCallHandler2 {

    protected IAccountServiceSend send;

    protected String hostActivityName;

    public AccountService(Activity hostActivity, IAccountServiceSend send) {
        this.send = send;
        // Without an activity, hostActivityName stays null and is passed to the host as null.
        if(hostActivity!=null){
            hostActivityName = hostActivity.getClass().getName();
        }
    }

    /**
     * Only the newest showLoginPage receiver is held, so a second request replaces the first.
     */
    AccountServiceReceive loginPageReceive;

    /**
     * 登录页面流程结束时回调结果，防止前台Promise一直未处理
     */
    public void loginPageProcessEnd(){
        // Replies {"alreadyLoggedIn": true} through the pending receiver, then drops it so the
        // same end step cannot answer again.
        if(loginPageReceive!=null)
            loginPageReceive.sendResult(true);
        loginPageReceive = null;
    }

    @Override
    public void onMethodCall(String methodName, String params, InvokeResult invokeResult) {
        if(send!=null){
            switch (methodName){
                case "showLoginPage":
                    loginPageReceive = new AccountServiceReceive(invokeResult);
                    send.setLoginPage(hostActivityName,loginPageReceive);
                    break;
                default:
                    invokeResult.notImplemented();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getVersion() {
        // Reports the host's version, or 1 when there is no host.
        return send!=null?send.getVersion():1;
    }
}
