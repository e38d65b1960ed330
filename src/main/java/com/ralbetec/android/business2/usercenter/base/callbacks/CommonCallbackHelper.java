/*
 * Offers a static hook for OnCommonCallback; handleCommon has an empty body and has no effect.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

/**
 * {@link OnCommonCallback}响应
 *
 */
public abstract class CommonCallbackHelper {

    public static void handleCommon(OnCommonCallback callback){
    }
}
