/*
 * Records one purchase result: the good, price, success and message.
 */
package com.ralbetec.jalnoren.android.account.pay.event

data class VipPaymentEvent(var goodName: String, var goodId: Long, var success: Boolean, var message: String, var goodPrice: String)
