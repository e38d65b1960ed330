/*
 * Adapts baby-info events to OnBabyInfoCallback and always answers with a complete list. After a
 * change or an addition, the list is re-read from the BBAccountCenter singleton instead of being
 * taken from the event, so it reflects that store at call time. Errors pass on code, message and
 * the entity itself. Login errors go to LoginErrorCallBack.DefaultImpls.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class CallbackConverter$18 implements IBabyInfoCallBack {
    OnBabyInfoCallback callback;

    @Override
    public void onBabyModified() {
        if (this.callback != null) {
            // onBabyModified and onBabyAdded give the target the same list-loaded signal, so the
            // target cannot tell a modification from an addition.
            this.callback.onBabyListLoaded(BBAccountCenter.getInstance().getBabyInfoList());
        }
    }

    @Override
    public void onBabyAdded() {
        if (this.callback != null) {
            this.callback.onBabyListLoaded(BBAccountCenter.getInstance().getBabyInfoList());
        }
    }

    @Override
    public void onBabyListLoaded(List list) {
        if (this.callback != null) {
            this.callback.onBabyListLoaded(list);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        if (this.callback != null) {
            // The whole incoming entity is the third argument; no copy is made.
            this.callback.onError(errorEntity.code, errorEntity.message, errorEntity);
        }
    }

    @Override
    public void showToast(String str) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void reLogin() {
    }

    @Override
    public void onLoginError(ErrorEntity errorEntity) {
        LoginErrorCallBack.DefaultImpls.onLoginError(this, errorEntity);
    }

    @Override
    public void onCancel() {
    }
}
