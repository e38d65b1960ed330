package com.ralbetec.android.pay.library.helper;

import android.app.Activity;

import com.ralbetec.android.modulelibrary.ModuleManager;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;
import com.ralbetec.android.pay.library.mode.ModuleTypeMode;

/**
 * Forwards to whichever module is registered under MODULE_PAY_GOOGLE. If none is registered, the
 * connection fails with -1 and a pay answers -1 (failed), so nothing counts as paid.
 */
public class GooglePayAssistHelper {

    private static IGooglePay getGooglePay() {
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_GOOGLE);
        return iModuleInit instanceof IGooglePay ? (IGooglePay) iModuleInit : null;
    }

    /**
     * 连接 Google Play
     */
    public static void connect(IConnectCallback callback) {
        IGooglePay googlePay = getGooglePay();
        if (googlePay != null) {
            googlePay.connect(callback);
        } else if (callback != null) {
            callback.onConnectedFail(-1, "no google pay module");
        }
    }

    /**
     * 调起 Google 支付
     */
    public static void pay(Activity activity, GooglePayParams params, IPurchasesPayResultListener<GooglePurchase> listener) {
        IGooglePay googlePay = getGooglePay();
        if (googlePay != null) {
            googlePay.pay(activity, params, listener);
        } else if (listener != null) {
            listener.onResult(ModuleTypeMode.MODULE_PAY_GOOGLE, -1, null);
        }
    }
}
