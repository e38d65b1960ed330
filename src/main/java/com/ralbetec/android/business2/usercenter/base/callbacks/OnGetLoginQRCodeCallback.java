/*
 * Delivers a login QR code bean, or a failure signal without detail.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;

public interface OnGetLoginQRCodeCallback {
    void onQRCodeLoaded(LoginQRCodeBean qrCodeBean);
    void onFail();
}
