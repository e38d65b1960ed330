/*
 * Observer that delivers a VIP package and pay channel list response to an
 * IPackageAndPayChannelCallback. Errors go to the GoldModelPresenter's handleError, and onAfter
 * calls finishRequest.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoldModelPresenter$1 extends AccountCenterBaseObserver<VipPackageAndPayChannelListBean> {

    GoldModelPresenter presenter;

    IPackageAndPayChannelCallback callback;

    @Override
    public void onData(BaseResponse<VipPackageAndPayChannelListBean> response) {
        // A non-success response calls nothing here, and the data of a success response is passed
        // on without a check.
        if (response.isSuccess()){
            if (callback != null){
                callback.onPackageAndPayChannelList(response.getData());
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
