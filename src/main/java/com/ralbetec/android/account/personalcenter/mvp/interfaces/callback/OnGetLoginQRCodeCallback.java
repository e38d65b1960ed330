/*
 * Callback for fetching the login QR code: it gets the code's data, or a failure with no details.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface OnGetLoginQRCodeCallback extends ICallBack {
    void onQrCodeLoaded(LoginQRCodeBean data);

    void onFail();
}
