/*
 * Gold order presenter based on BaseOrderCenterPresenter, constructed with a null owner, that adds
 * error routing for gold order creation.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IGoldModel;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayGoldOrderCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class GoldModelPresenter extends BaseOrderCenterPresenter implements IGoldModel {

    protected GoldModelPresenter() {
        super(null);
    }


    /**
     * The codes Join_Activity, Activity_Use and Help_Low call onGoldOrderRejected with message and
     * code, while every other code falls back to the inherited handleError.
     */
    final void handleGoldError(ErrorEntity error,IPayGoldOrderCallBack callBack){
        // With a null callback or a null error nothing happens, not even the base handling.
        if (callBack != null && error != null){
            String resultCode = error.code;
            // activity-related rejections go to the dedicated callback
            if ("Join_Activity".equals(resultCode) || "Activity_Use".equals(resultCode) || "Help_Low".equals(resultCode)) {
                callBack.onGoldOrderRejected(error.message,error.code);
            }else {
                super.handleError(error,callBack);
            }
        }
    }

}
