/*
 * Observer for syncing Google trades that passes the SyncTradeResultBean list from a success
 * response to an ISyncGoogleOrderCallBack. Errors are routed to handleError, and finishRequest is
 * called in onAfter.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class GoogleModelPresenter$1 extends AccountCenterBaseObserver<List<SyncTradeResultBean>> {

    GoogleModelPresenter presenter;

    ISyncGoogleOrderCallBack callback;

    @Override
    public void onData(BaseResponse<List<SyncTradeResultBean>> response) {
        if (response.isSuccess()){
            // The callback is used without a null check, so one must be supplied, and the data
            // list is passed on as received.
            callback.onSyncTradeResult(response.data);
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
