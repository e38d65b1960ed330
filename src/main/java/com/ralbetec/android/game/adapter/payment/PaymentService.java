/*
 * Routes two purchase-page calls from the game to an IPaymentServiceSend and holds the caller's
 * reply until the purchase flow ends. For "showHostPurchasePage" or "showPurchasePage" it reads
 * "extraParams" from the JSON args and passes that string, the host activity's class name, a new
 * PaymentServiceReceive wrapping the caller's InvokeResult, and the game bean. purchaseProcessEnd
 * later answers that pending receive once. After onDestroy clears send, every call returns without
 * answering result.
 */
package com.ralbetec.android.game.adapter.payment;

import android.app.Activity;

import com.ralbetec.android.game.bean.SimpleGameBean;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;
import com.ralbetec.jalnoren.game.MethodCallHandler2;

import com.ralbetec.android.base.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付服务
 */
public class PaymentService implements MethodCallHandler, MethodCallHandler2 {

    private SimpleGameBean mGameBean;

    private IPaymentServiceSend send;
    private PaymentServiceReceive receive;
    /**
     * Stays null when the constructor gets a null activity, and is then passed on as null.
     */
    private String hostActivityName;
    private boolean isToPurchasePage;

    public PaymentService(Activity hostActivity, SimpleGameBean gameBean, IPaymentServiceSend send) {
        this.send = send;
        this.mGameBean = gameBean;
        if (hostActivity != null) {
            hostActivityName = hostActivity.getClass().getName();
        }
    }

    /**
     * Returns "" when args is not valid JSON or the key is absent, so callers never see a parse
     * failure.
     */
    private String getValue(String args, String key) {
        String value = "";
        try {
            value = new JSONObject(args).optString(key);
        } catch (JSONException e) {
            L.error("onMethodCall: PaymentService解析参数失败:" + e.getMessage());
        }
        return value;
    }

    @Override
    public void onMethodCall(String method, String args, InvokeResult result) {
        if (send == null) {
            return;
        }
        String extraParams = getValue(args, "extraParams");
        switch (method) {
            case "showHostPurchasePage":
                // Set on each routed call and cleared only through setToPurchasePage.
                isToPurchasePage = true;
                // Replaces any earlier pending receive, so a previous caller that was never
                // answered is dropped without a reply.
                receive = new PaymentServiceReceive(result);
                send.showHostPurchasePage(extraParams, hostActivityName, receive, mGameBean);
                break;
            case "showPurchasePage":
                isToPurchasePage = true;
                receive = new PaymentServiceReceive(result);
                send.showPurchasePage(extraParams, hostActivityName, receive, mGameBean);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Reports success true to the pending caller and then forgets it, so a second call finds null
     * and does nothing.
     */
    public void purchaseProcessEnd() {
        if (receive != null) {
            receive.sendResult(true);
        }
        receive = null;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    public boolean isToPurchasePage() {
        return isToPurchasePage;
    }

    public void setToPurchasePage(boolean toPurchasePage) {
        isToPurchasePage = toPurchasePage;
    }

    @Override
    public void onDestroy() {
        send = null;
    }
}
