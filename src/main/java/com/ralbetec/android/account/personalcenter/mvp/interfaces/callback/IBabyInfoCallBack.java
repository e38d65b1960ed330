/*
 * Callback for baby records: it gets the loaded list, or a notice that one record was added or
 * modified.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

public interface IBabyInfoCallBack extends ICallBack {
    /**
     * The list may be null when a successful response carries no payload.
     */
    void onBabyListLoaded(List<BabyInfo> list);

    void onBabyAdded();

    void onBabyModified();
}
