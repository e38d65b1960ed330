/*
 * Wraps one pending InvokeResult and completes it once, with a step-info or user-info bean
 * serialized to JSON by GsonUtils, or with null.
 */
package com.ralbetec.android.game.adapter.business;

import com.ralbetec.android.util.GsonUtils;

import java.io.Serializable;

import com.ralbetec.jalnoren.game.InvokeResult;

public class BusinessReceive implements Serializable {
    private InvokeResult resultCallback;

    public BusinessReceive(InvokeResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void sendResult(long X1, long Y1, long X2, long Y2, long X, long Y, long width, long height) {
        StepInfoBean stepInfoBean = new StepInfoBean(X1, Y1, X2, Y2, X, Y, width, height);
        resultCallback.success(GsonUtils.toJson(stepInfoBean));
        // Clearing the callback makes each instance single-use: any later sendResult call
        // dereferences null and throws NullPointerException.
        resultCallback = null;
    }


    public void sendResult(int userId, String nickName, int vipLevel, int countryNum, String icon, int diamond) {
        UserInfoBean userInfoBean = new UserInfoBean(userId, nickName, vipLevel, countryNum, icon, diamond);
        resultCallback.success(GsonUtils.toJson(userInfoBean));
        resultCallback = null;
    }

    public void sendResult() {
        resultCallback.success(null);
        resultCallback = null;
    }

}
