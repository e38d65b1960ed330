/*
 * Static entry points that forward QR-code payment calls to the module ModuleManager holds under
 * MODULE_PAY_QRCODE. Every method looks the module up again on each call and acts only if it
 * exists and implements IQrCodePay. Otherwise the call is dropped without notifying the listener,
 * and isPayingCurrentStatus reports false. The two subscription methods differ only in the
 * isNormal flag they pass.
 */
package com.ralbetec.android.pay.library.helper;

import com.ralbetec.android.modulelibrary.ModuleManager;
import com.ralbetec.android.modulelibrary.interfaces.IModuleInit;
import com.ralbetec.android.pay.library.interfaces.IQrCodePay;
import com.ralbetec.android.pay.library.interfaces.IQrCodePayResultListener;
import com.ralbetec.android.pay.library.mode.ModuleTypeMode;

public class QrCodePayAssistHelper {

    /**
     * 调起扫码支付
     *
     * @param merchantNo 商户号
     * @param channelID  支付渠道id
     * @param tradeNo    流水单号
     * @param listener   支付结果回调
     */
    public static void pay(String merchantNo, int channelID, String productID, int productType, String tradeNo,
                           IQrCodePayResultListener listener) {
        // The lookup is not cached, so a module registered or replaced later is used on the next
        // call.
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_QRCODE);
        // With no QR module present, nothing happens and the listener is never called, so callers
        // must not wait on it.
        if (iModuleInit != null && iModuleInit instanceof IQrCodePay) {
            ((IQrCodePay) iModuleInit).pay(merchantNo, channelID, productID, productType, tradeNo, listener);
        }
    }

    /**
     * 扫码订阅支付
     *
     * @param merchantNo 商户号
     * @param channelID  支付渠道id
     * @param listener   支付结果回调
     */
    public static void payForSubscription(String merchantNo, int channelID, String productID, int productType,
                                          IQrCodePayResultListener listener) {
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_QRCODE);
        if (iModuleInit != null && iModuleInit instanceof IQrCodePay) {
            ((IQrCodePay) iModuleInit).payForSubscription(merchantNo, channelID, productID, productType, true,
                    listener);
        }
    }

    /**
     * 聚合扫码订阅支付
     *
     * @param merchantNo 商户号
     * @param channelID  支付渠道id
     * @param listener   支付结果回调
     */
    public static void payForAggregateSubscription(String merchantNo, int channelID, String productID, int productType,
                                                   IQrCodePayResultListener listener) {
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_QRCODE);
        if (iModuleInit != null && iModuleInit instanceof IQrCodePay) {
            ((IQrCodePay) iModuleInit).payForSubscription(merchantNo, channelID, productID, productType, false, listener);
        }
    }

    /**
     * 中断支付
     */
    public static void interruptPay() {
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_QRCODE);
        if (iModuleInit != null && iModuleInit instanceof IQrCodePay) {
            ((IQrCodePay) iModuleInit).interruptPay();
        }
    }


    /**
     * 当前是否处于支付状态
     */
    public static boolean isPayingCurrentStatus() {
        IModuleInit iModuleInit = ModuleManager.getInstance().getModule(ModuleTypeMode.MODULE_PAY_QRCODE);
        if (iModuleInit != null && iModuleInit instanceof IQrCodePay) {
            // Reports the module's own paying state; a missing module falls through to false, the
            // same answer as not paying.
            return ((IQrCodePay) iModuleInit).isPayingCurrentStatus();
        }
        return false;
    }


}
