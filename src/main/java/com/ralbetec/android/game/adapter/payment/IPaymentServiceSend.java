package com.ralbetec.android.game.adapter.payment;

import com.ralbetec.android.game.bean.SimpleGameBean;

/**
 * The host's purchase pages for the game's PaymentService; the outcome goes to the receive
 * object.
 */
public interface IPaymentServiceSend {

    void showPurchasePage(String extraParams, String hostActivityName, PaymentServiceReceive receive,
                          SimpleGameBean gameBean);

    void showHostPurchasePage(String extraParams, String hostActivityName, PaymentServiceReceive receive,
                              SimpleGameBean gameBean);
}
