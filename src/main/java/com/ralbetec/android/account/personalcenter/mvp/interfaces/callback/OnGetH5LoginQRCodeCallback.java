/*
 * Callback for fetching the H5 login QR code: it gets the code's data, or a failure with no
 * details.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.LoginH5QRCodeBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface OnGetH5LoginQRCodeCallback extends ICallBack {
    void onH5QrCodeLoaded(LoginH5QRCodeBean data);

    void onFail();
}
