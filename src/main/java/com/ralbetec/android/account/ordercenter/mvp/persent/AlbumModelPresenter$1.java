/*
 * Network observer that relays a pay-list response to an IUserPayListCallBack and then hands the
 * callback back to the owning AlbumModelPresenter through finishRequest in onAfter. A non-empty
 * list is passed through as is, while an empty or absent list, or a network error, is reported as
 * null.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IUserPayListCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class AlbumModelPresenter$1 extends AccountCenterBaseObserver<UserMediaPayServerListBean> {

    AlbumModelPresenter presenter;

    IUserPayListCallBack callback;

    @Override
    public void onData(BaseResponse<UserMediaPayServerListBean> response) {
        // A non-success response returns without calling the callback at all, unlike the error
        // path, which reports null.
        if (!response.isSuccess()){
            return;
        }
        if (response.getData() != null && response.getData().getList() != null && !response.getData().getList().isEmpty()){
            if (callback != null){
                callback.onPayListResult(response.getData().getList());
            }
        }else {
            if (callback != null){
                callback.onPayListResult(null);
            }
        }
    }

    @Override
    public void onError(ErrorEntity error) {
        if (callback != null){
            callback.onPayListResult(null);
        }
    }

    @Override
    public void onAfter() {
        // presenter is called without a null check here, so it must be set before the request
        // completes.
        presenter.finishRequest(callback);
    }
}
