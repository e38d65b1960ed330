/*
 * Observer for the VIP package and pay-channel request, built the same way as the order-list
 * observer. A successful response hands its whole data bean to the stored
 * IPackageAndPayChannelCallback, errors go to the presenter's handleError, and onAfter calls
 * finishRequest with the same callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class VipModelPresenter$2 extends AccountCenterBaseObserver<VipPackageAndPayChannelListBean> {
    IPackageAndPayChannelCallback callback;
    VipModelPresenter presenter;

    @Override
    public void onAfter() {
        presenter.finishRequest(callback);
    }

    @Override
    public void onData(BaseResponse<VipPackageAndPayChannelListBean> t) {
        // Both an unsuccessful response and a null callback are ignored here, so nothing is
        // delivered.
        if (t.isSuccess() && null != callback) {
            callback.onPackageAndPayChannelList(t.getData());
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        presenter.handleError(errorEntity, callback);
    }
}
