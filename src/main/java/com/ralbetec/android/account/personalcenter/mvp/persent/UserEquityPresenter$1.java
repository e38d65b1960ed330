/*
 * Observer for an in-app goods request that passes the list from an InAppGoodsListBean response to
 * IGetInAppGoodsCallback. It sends errors to the presenter's handleError and gives the callback to
 * finishRequest in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class UserEquityPresenter$1 extends AccountCenterBaseObserver<InAppGoodsListBean> 
{
    IGetInAppGoodsCallback callback;
    UserEquityPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        // The callback is called without a null check, so it must be set; a failed response, or
        // one with null data, calls nothing.
        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
            this.callback.onGetInAppGoodsSuccess(((InAppGoodsListBean)baseResponse.getData()).getInAppGoodsInfoList());
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
