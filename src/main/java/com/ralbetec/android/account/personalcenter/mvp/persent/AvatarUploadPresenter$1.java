/*
 * Observer for an avatar upload response. It passes the avatar URL and status to the view callback
 * and sends failures to the presenter's error handling. The callback and presenter fields must be
 * set before subscribing, because every hook dereferences them without a null check.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IAvatarUploadCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class AvatarUploadPresenter$1 extends AccountCenterBaseObserver<AvatarInfo> {
    IAvatarUploadCallBack callback;
    AvatarUploadPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        // Loading is hidden through the presenter once the request ends.
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<AvatarInfo> data) {
        // Only a successful response that carries a payload is reported as uploaded.
        if (!data.isSuccess() || data.getData() == null) {
            return;
        }
        this.callback.onAvatarUploaded(data.getData().getAvatarUrl(), data.getData().getAvatarStatus());
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        // Errors are not reported to the callback here; they go to the presenter's handleError
        // together with the callback.
        this.presenter.handleError(error, this.callback);
    }
}
