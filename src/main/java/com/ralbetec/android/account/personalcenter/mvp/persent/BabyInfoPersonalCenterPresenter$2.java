/*
 * Observer for the add-baby request. On success it appends the returned baby to the list held by
 * BBAccountCenter, creating a list when none is stored. It saves the list back and then calls
 * onBabyAdded. Errors go to the presenter's handleError, and onAfter hides loading.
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

class BabyInfoPersonalCenterPresenter$2 extends AccountCenterBaseObserver<BabyInfoModify> {
    IBabyInfoCallBack callback;

    BabyInfoPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<BabyInfoModify> data) {
        if (data.isSuccess() && data.getData() != null) {
            // The stored list is changed in place and then saved again. There is no duplicate
            // check, so a baby returned twice is appended twice.
            List<BabyInfo> babyList = BBAccountCenter.getInstance().getBabyInfoList();
            if (babyList == null) {
                babyList = new ArrayList<>();
            }
            babyList.add(data.getData().getBabyInfo());
            BBAccountCenter.getInstance().saveBabyInfo(babyList);
            // The callback is not null-checked here, unlike the list-loading observer.
            this.callback.onBabyAdded();
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
