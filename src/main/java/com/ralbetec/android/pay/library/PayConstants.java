/*
 * Holds shared string keys for merchant number, trade number and a pre-entrust web ID, plus an
 * integer module version.
 */
package com.ralbetec.android.pay.library;

public class PayConstants {
    public static final String PRE_ENTRUSTWEB_ID = "pre_entrustweb_id";

    public static final int MODULE_VERSION = 10000;

    /**
     * 商户编号
     */
    public static final String PAY_MERCHANTNO = "merchantNo";

    /**
     * 交易订单号
     */
    public static final String PAY_TRADENO = "tradeNo";
}
