/*
 * Observer for the add-baby request, written the same way as BabyInfoPersonalCenterPresenter$2. It
 * appends the returned baby to the stored list, or to a new list, saves it through BBAccountCenter
 * and calls onBabyAdded. Errors go to the presenter, and loading is hidden afterwards.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoModify;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IBabyInfoCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.ArrayList;
import java.util.List;

class BabyInfoPersonalCenterPresenter$3 extends AccountCenterBaseObserver<BabyInfoModify> {
    IBabyInfoCallBack callback;

    BabyInfoPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<BabyInfoModify> data) {
        if (data.isSuccess() && data.getData() != null) {
            // Reads the list kept by BBAccountCenter; a null result means nothing is stored yet,
            // so a new list is started.
            List<BabyInfo> babyList = BBAccountCenter.getInstance().getBabyInfoList();
            if (babyList == null) {
                babyList = new ArrayList<>();
            }
            babyList.add(data.getData().getBabyInfo());
            BBAccountCenter.getInstance().saveBabyInfo(babyList);
            // Called only after the list has been saved, so the callback already sees the new baby
            // in the store.
            this.callback.onBabyAdded();
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
