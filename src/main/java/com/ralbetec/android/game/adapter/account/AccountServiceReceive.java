/*
 * Turns host login results into JSON replies on a stored InvokeResult. Each receiver is meant to
 * answer only once, because every sendResult clears the callback after replying.
 */
package com.ralbetec.android.game.adapter.account;

import com.google.gson.Gson;

import com.ralbetec.jalnoren.game.InvokeResult;

public class AccountServiceReceive {

    private InvokeResult resultCallback;

    public AccountServiceReceive(InvokeResult invokeResult){
        this.resultCallback = invokeResult;
    }

    /**
     * Serialises all fields with Gson into a LoginStateBean, including the account header.
     */
    public void sendResult(boolean alreadyLoggedIn,String type,String user,String token,int status,boolean socialLogin,boolean isRegister, LoginStateBean.AccountHeaderBean accountHeader) {
        LoginStateBean loginStateBean =  new LoginStateBean(alreadyLoggedIn,type,user,token,status,socialLogin,isRegister,accountHeader);
        resultCallback.success( new Gson().toJson(loginStateBean));
        resultCallback = null;
    }

    public void sendResult(boolean alreadyLoggedIn,String type,String user,String token,int status,boolean socialLogin,boolean isRegister) {
        // Same reply as above, but with the account header set to null.
        LoginStateBean loginStateBean =  new LoginStateBean(alreadyLoggedIn,type,user,token,status,socialLogin,isRegister,null);
        resultCallback.success( new Gson().toJson(loginStateBean));
        resultCallback = null;
    }

    public void sendResult(boolean alreadyLoggedIn) {
        // Builds the JSON by hand with a single field, for example { "alreadyLoggedIn": false}.
        resultCallback.success( "{ \"alreadyLoggedIn\": "+alreadyLoggedIn+"}");
        resultCallback = null;
    }

}
