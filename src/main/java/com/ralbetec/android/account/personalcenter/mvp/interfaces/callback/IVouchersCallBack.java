/*
 * Callback that gets voucher results as a raw JSON string, or the network error.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface IVouchersCallBack {
    void onVouchersLoaded(String json);

    void onError(ErrorEntity errorEntity);
}
