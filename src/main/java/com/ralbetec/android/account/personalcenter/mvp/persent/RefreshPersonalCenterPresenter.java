/*
 * Reloads the signed-in user's data. refreshUserInfo shows loading and subscribes to the model's
 * refreshLogin request. On a successful reply it replaces the user cached in BBAccountCenter with
 * the returned UserBean and passes the same object to onRefreshSuccess, while errors go to
 * handleError and onAfter hides the loading.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.IRefresh;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.RefreshModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public class RefreshPersonalCenterPresenter extends BasePersonalCenterPresenter implements IRefresh {
    private RefreshModel model = new RefreshModel();

    public RefreshPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void refreshUserInfo(final IRefreshCallBack callback) {
        showLoading(callback);
        // The observer is created per call and captures the callback, which may be null.
        subscribeObserver(model.refreshLogin(), new AccountCenterBaseObserver<UserBean>() {
            @Override
            public void onData(BaseResponse response) {
                if (response.isSuccess()) {
                    UserBean data = (UserBean) response.getData();
                    // The returned object replaces the cached user as a whole, so nothing from the
                    // previous cached user is kept, while a reply with isSuccess false leaves both
                    // the cache and the callback untouched.
                    BBAccountCenter.getInstance().saveUserBean(data);
                    if (callback != null) {
                        callback.onRefreshSuccess(data);
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                RefreshPersonalCenterPresenter.this.handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                RefreshPersonalCenterPresenter.this.hideLoading(callback);
            }
        });
    }
}
