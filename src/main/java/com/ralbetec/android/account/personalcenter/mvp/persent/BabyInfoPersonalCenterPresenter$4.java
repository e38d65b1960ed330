/*
 * Observer for the modify-baby request. On success it replaces the stored entry whose ID equals
 * babyId with the returned BabyInfo. It then saves the list through BBAccountCenter and calls
 * onBabyModified. Errors go to the presenter's handleError, and onAfter hides loading.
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

class BabyInfoPersonalCenterPresenter$4 extends AccountCenterBaseObserver<BabyInfoModify> {
    IBabyInfoCallBack callback;

    /**
     * ID of the baby being modified. It selects which stored entry is replaced, instead of any ID
     * in the response.
     */
    long babyId;

    BabyInfoPersonalCenterPresenter presenter;

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onAfter() {
        this.presenter.hideLoading(this.callback);
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onData(BaseResponse<BabyInfoModify> data) {
        if (data.isSuccess() && data.getData() != null) {
            List<BabyInfo> babyList = BBAccountCenter.getInstance().getBabyInfoList();
            BabyInfo babyInfoModify = data.getData().getBabyInfo();
            if (babyList != null) {
                // Linear search for the first entry whose getBabyID equals babyId; -1 means not
                // found. For example, with stored IDs 5, 9 and 12 and babyId 9, the loop stops at
                // i = 1.
                int indexModify = -1;
                int i = 0;
                int size = babyList.size();
                while (true) {
                    if (i >= size) {
                        break;
                    } else if (babyList.get(i).getBabyID() == this.babyId) {
                        indexModify = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // If no stored entry matches, the list is saved unchanged and the modified baby is
                // not added, yet onBabyModified still fires.
                if (indexModify != -1) {
                    babyList.set(indexModify, babyInfoModify);
                }
            } else {
                // With no stored list, the modified baby becomes the only entry.
                babyList = new ArrayList<>();
                babyList.add(babyInfoModify);
            }
            BBAccountCenter.getInstance().saveBabyInfo(babyList);
            this.callback.onBabyModified();
        }
    }

    @Override // com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver
    public void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }
}
