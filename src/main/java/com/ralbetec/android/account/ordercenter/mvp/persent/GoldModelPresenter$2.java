/*
 * Observer for creating a gold order that passes the trade number and merchant number from the
 * returned OrderBean to an IPayGoldOrderCallBack.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayGoldOrderCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoldModelPresenter$2 extends AccountCenterBaseObserver<OrderBean> {

    GoldModelPresenter presenter;

    IPayGoldOrderCallBack callback;

    @Override
    public void onData(BaseResponse<OrderBean> response) {
        if (response.isSuccess()){
            if (callback != null){
                OrderBean orderBean = response.getData();
                // The OrderBean of a success response is read directly, so its data must be
                // present.
                callback.onCreateOrderSuccess(orderBean.getTradeNo(),orderBean.getMerchantNo());
            }
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        // Errors go to handleGoldError, which separates activity-related rejection codes from
        // ordinary errors.
        presenter.handleGoldError(error,callback);
    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
