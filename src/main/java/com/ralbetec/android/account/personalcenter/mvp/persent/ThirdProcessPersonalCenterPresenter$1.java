/*
 * Observer for a third-party account request that, on success, reports the requested type through
 * onProcessSuccess. For type 3 it first copies unionId and userCode into the stored user bean.
 * Errors go to the presenter's handleError, and onAfter passes the callback to finishRequest.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IThirdProcessCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ThirdProcessPersonalCenterPresenter$1 extends AccountCenterBaseObserver<BaseResponse> 
{
    IThirdProcessCallBack callback;
    int type;
    String unionId;
    String userCode;
    ThirdProcessPersonalCenterPresenter presenter;
    
    @Override
    public void onAfter() {
        this.presenter.finishRequest(callback);
    }
    
    @Override
    public void onData(final BaseResponse baseResponse) {
        // The user bean update sits inside the callback check, so with no callback nothing is
        // saved.
        if (baseResponse.isSuccess() && callback != null) {
            final UserBean userBean = BBAccountCenter.getInstance().getUserBean();
            // Saved before the callback runs; for other types, or when no user bean is stored,
            // only the callback is made.
            if (userBean != null && type == 3) {
                userBean.setUnionID(unionId);
                userBean.setUserCode(userCode);
                BBAccountCenter.getInstance().saveUserBean(userBean);
            }
            callback.onProcessSuccess(type, "");
        }
    }
    
    @Override
    public void onError(final ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }
}
