/*
 * Observer for a nickname change: on a successful reply it writes the requested nickname and the
 * nickname status returned by the server onto the stored user, saves it to BBAccountCenter and
 * reports success.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.NicknameInfo;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$4 extends AccountCenterBaseObserver<NicknameInfo> {
    IModifyCallBack callback;
    UserBean user;
    /**
     * Nickname applied locally only after the server accepts it.
     */
    String nickname;
    ModifyPersonalCenterPresenter presenter;

    @Override
    public void onData(BaseResponse response) {
        if (response.isSuccess() && this.user != null) {
            this.user.setNickName(this.nickname);
            // The status comes from the reply's NicknameInfo, which is cast and read directly, so
            // a successful reply is expected to carry data here.
            this.user.setNickNameStatus(((NicknameInfo) response.getData()).getNickNameStatus());
            BBAccountCenter.getInstance().saveUserBean(this.user);
            if (this.callback != null) {
                this.callback.onModifySuccess();
            }
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }
}
