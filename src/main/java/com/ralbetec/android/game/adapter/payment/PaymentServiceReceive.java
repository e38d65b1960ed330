/*
 * Wraps an InvokeResult so a purchase outcome is delivered once as text such as { "success":
 * true}. The callback is nulled after use, so later sendResult calls do nothing.
 */
package com.ralbetec.android.game.adapter.payment;

import java.io.Serializable;

import com.ralbetec.jalnoren.game.InvokeResult;

/**
 * 支付回调接收
 */
public class PaymentServiceReceive implements Serializable {

    private InvokeResult resultCallback;

    public PaymentServiceReceive(InvokeResult resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void sendResult(boolean success) {
        if (resultCallback != null) {
            resultCallback.success("{ \"success\": " + success + "}");
        }
        resultCallback = null;
    }

}
