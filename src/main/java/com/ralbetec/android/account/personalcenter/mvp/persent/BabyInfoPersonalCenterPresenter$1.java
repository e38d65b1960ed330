/*
 * Observer for the baby-list request. On success it stores the list in the BBAccountCenter
 * singleton and hands it to the callback, if one is set. On error it passes null to saveBabyInfo
 * and then lets the presenter handle the error. Loading is hidden through the presenter when the
 * request ends.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoList;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class BabyInfoPersonalCenterPresenter$1 extends AccountCenterBaseObserver<BabyInfoList> {
    IBabyInfoCallBack callback;

    BabyInfoPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<BabyInfoList> data) {
        if (data.isSuccess()) {
            // Stays null when a successful response has no payload: saveBabyInfo is then skipped,
            // but the callback still fires with null.
            List<BabyInfo> babyList = null;
            if (data.data != null) {
                babyList = data.data.getBabyList();
                BBAccountCenter.getInstance().saveBabyInfo(babyList);
            }
            if (this.callback != null) {
                this.callback.onBabyListLoaded(babyList);
            }
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        // On any error, saveBabyInfo gets null before the presenter sees the error.
        BBAccountCenter.getInstance().saveBabyInfo(null);
        this.presenter.handleError(error, this.callback);
    }
}
