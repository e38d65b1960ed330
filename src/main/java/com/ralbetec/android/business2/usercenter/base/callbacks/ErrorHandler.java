/*
 * Normalizes a server error before reporting it. The message is taken from message, else from
 * data, else from a default text, and a null error becomes a placeholder entity. Code "Login" also
 * fires the re-login callback, and then onError receives the result.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import android.text.TextUtils;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public abstract class ErrorHandler {

    public static ErrorEntity handleError(OnBaseCallback baseCallback, ErrorEntity error, OnReLoginCallback reLoginInfoFetcher){
        final String UNKNOWN = "未知错误";
        String msg = UNKNOWN;

        if (error != null) {
            String code = error.code;
            // Example: an empty message with data "x" sets message to "x".
            if (!TextUtils.isEmpty(error.message)){
                msg = error.message;
            } else if (!TextUtils.isEmpty(error.data)) {
                msg = error.data;
            }
            error.code = code;
            error.message = msg;
        } else {
            error = new ErrorEntity("Unknown", UNKNOWN);
        }

        if ("Login".equals(error.code) && reLoginInfoFetcher != null){
            reLoginInfoFetcher.onReLogin(error.message);
        }

        // baseCallback is used without a null check, so callers must pass one.
        baseCallback.onError(error.code, error.message, error.data);

        return error;
    }
}
