/*
 * Signs the user out. logout shows loading, subscribes an observer to the model's logout request
 * and, on the reply, clears the user cached in BBAccountCenter and notifies the callback. The
 * observer is built per call and captures the callback, which may be null, and it hides loading in
 * onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.ILogout;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.LogoutModel;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Presenter for signing out. It also clears the cached user held by the BBAccountCenter
 * singleton.
 */
public class LogoutPersonalCenterPresenter extends BasePersonalCenterPresenter implements ILogout {
    /**
     * One model per presenter; every logout call issues a new request through it.
     */
    private LogoutModel model = new LogoutModel();

    public LogoutPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void logout(final ILogoutCallBack callback) {
        showLoading(callback);
        subscribeObserver(model.logout(), new AccountCenterBaseObserver() {
            @Override
            public void onData(BaseResponse response) {
                if (response.isSuccess()) {
                    BBAccountCenter.getInstance().saveUserBean(null);
                    if (callback != null) {
                        callback.onLogoutComplete();
                    }
                }
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                // The cached user is cleared on error as well, so the device is signed out locally
                // even when the request fails, while a reply with isSuccess false keeps it.
                BBAccountCenter.getInstance().saveUserBean(null);
                LogoutPersonalCenterPresenter.this.handleError(errorEntity, callback);
            }

            @Override
            public void onAfter() {
                LogoutPersonalCenterPresenter.this.hideLoading(callback);
            }
        });
    }
}
