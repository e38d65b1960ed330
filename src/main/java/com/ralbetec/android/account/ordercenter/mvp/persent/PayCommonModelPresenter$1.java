package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGetAccountProductContractCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class PayCommonModelPresenter$1 extends AccountCenterBaseObserver<AccountProductContractList> {

    PayCommonModelPresenter presenter;

    IGetAccountProductContractCallback callback;

    @Override
    public void onData(BaseResponse<AccountProductContractList> response) {
        if (response.isSuccess()){
            if (callback != null){
                // Only the subscribe list is passed on, so a success response must carry data. A
                // non-success response sends nothing to the callback.
                callback.onProductContractList(response.getData().getSubscribeList());
            }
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
