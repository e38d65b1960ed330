/*
 * Observer for the order-list request. A successful response passes the order list from its data
 * to the stored IOrderInfoListCallBack, errors go to the presenter's handleError, and onAfter
 * calls finishRequest with the same callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IOrderInfoListCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class VipModelPresenter$1 extends AccountCenterBaseObserver<OrderInfoList> {
    IOrderInfoListCallBack callback;
    VipModelPresenter presenter;

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }

    @Override
    public void onData(BaseResponse<OrderInfoList> t) {
        // Nothing is delivered when the response is unsuccessful or no callback is set.
        if (t.isSuccess() && null != callback) {
            callback.onOrderInfoList(t.getData().getOrderList());
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        presenter.handleError(errorEntity, callback);
    }
}
