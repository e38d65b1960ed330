/*
 * Delivers an H5 login QR code bean, or a failure without detail, and does not extend
 * OnBaseCallback.
 */
package com.ralbetec.android.business2.usercenter.base.callbacks;

import com.ralbetec.android.account.base.bean.LoginH5QRCodeBean;

public interface OnGetH5LoginQRCodeCallback {
    void onH5QRCodeLoaded(LoginH5QRCodeBean qrCodeBean);
    void onFail();
}
