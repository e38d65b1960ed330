/*
 * Observer that delivers the subscribe list of an AccountProductContractList response to
 * onAccountProductContractResult of an IGetAccountProductContractCallback. This keeps its result
 * apart from the one answered by onProductContractList on the same callback type.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGetAccountProductContractCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class PayCommonModelPresenter$2 extends AccountCenterBaseObserver<AccountProductContractList> {

    /**
     * Must be set before any error or completion, as onError and onAfter call it directly.
     */
    PayCommonModelPresenter presenter;

    IGetAccountProductContractCallback callback;

    @Override
    public void onData(BaseResponse<AccountProductContractList> response) {
        if (response.isSuccess()){
            if (callback != null){
                // Only the subscribe list is passed on; a success response without data passes null. A
                // non-success response sends nothing to the callback.
                AccountProductContractList data = response.getData();
                callback.onAccountProductContractResult(data == null ? null : data.getSubscribeList());
            }
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        // Errors bypass the callback's result method entirely.
        presenter.handleError(error,callback);
    }

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }
}
