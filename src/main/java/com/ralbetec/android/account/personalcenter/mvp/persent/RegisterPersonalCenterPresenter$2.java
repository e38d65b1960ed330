/*
 * Observer for a request whose reply only signals success. On success it calls onServerResponded
 * and then onRequestSuccess; on error it chooses between a tip and onServerResponded, then calls
 * onFinish and onRequestError. Loading is hidden through the presenter in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRegisterCallBack;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RegisterPersonalCenterPresenter$2 extends AccountCenterBaseObserver<String> {
    IRegisterCallBack callback;
    RegisterPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess()) {
            if (this.callback != null) {
                this.callback.onServerResponded();
                this.callback.onRequestSuccess();
            }
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        // A null callback skips all error reporting.
        if (this.callback == null) {
            return;
        }
        // Network-related or empty messages are shown as a tip; other server messages count as a response
        if (TextUtils.isEmpty(errorEntity.message) || errorEntity.message.contains("网络")) {
            // An empty message while connected shows no tip, and a network message while connected
            // shows that message. Either kind while offline shows the no-network string resource
            // instead.
            if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                if (!TextUtils.isEmpty(errorEntity.message)) {
                    this.callback.showTip(errorEntity.message);
                }
            } else {
                this.callback.showTip(BBModuleManager.getContext().getString(R.string.account_center_no_net_tip));
            }
        } else if (this.callback != null) {
            this.callback.onServerResponded();
        }
        this.callback.onFinish();
        this.callback.onRequestError(errorEntity);
    }

    @Override
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }
}
