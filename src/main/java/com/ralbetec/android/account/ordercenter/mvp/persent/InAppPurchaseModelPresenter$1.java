/*
 * Observer that passes the in-app goods list from an InAppGoodsListBean response to an
 * IGetInAppGoodsCallback. Errors go to the InAppPurchaseModelPresenter's handleError, and
 * finishRequest is called in onAfter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class InAppPurchaseModelPresenter$1 extends AccountCenterBaseObserver<InAppGoodsListBean> {

    InAppPurchaseModelPresenter presenter;

    IGetInAppGoodsCallback callback;

    @Override
    public void onData(BaseResponse<InAppGoodsListBean> response) {
        if (!response.isSuccess()){
            return;
        }
        // A non-success response or absent data calls nothing, and the callback itself is not
        // null-checked, so it must be supplied, while the inner list is passed as returned.
        if (response.getData() != null){
            callback.onGetInAppGoodsSuccess(response.getData().getInAppGoodsInfoList());
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        presenter.handleError(error,callback);
    }


    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
