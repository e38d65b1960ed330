/*
 * Starts a Google Play purchase as one step of a pay chain. It reads order and SKU fields from the
 * incoming Bundle, builds GooglePayParams and hands them to GooglePayAssistHelper.pay, whose
 * result arrives later in a callback. A result code of 0 copies the input, may mark payStatus 1,
 * passes the copy down the chain and then reports success. Code -2 and every other code report the
 * failure, message the handler and call onError without proceeding. The handler, callback,
 * reporter and the isActive/isPending flags are inherited from LifeCyclePayNode.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.base.util.L
import com.ralbetec.android.pay.library.bean.GooglePayParams
import com.ralbetec.android.pay.library.bean.GooglePurchase
import com.ralbetec.android.pay.library.helper.GooglePayAssistHelper
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.LifeCyclePayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.bean.ErrorEntity

class GooglePlayPayNode constructor(private val host: FragmentActivity, callback: PayNode.Callback?, handler: Handler,reporter: AbsMapReporter?) : LifeCyclePayNode(host, callback, handler,reporter) {

    override fun run(chain: PayNode.Chain, input: Bundle) {
        // Sends what 1 only while the inherited isActive flag is set; the purchase starts either
        // way.
        if (isActive) {
            handler.sendEmptyMessage(1)
        }

        val skuID = input.getString("skuID")
        // getInt yields 0 when channelID is absent, and the Boolean reads below yield false, so a
        // sparse Bundle still builds params.
        val channelID = input.getInt("channelID")
        val tradeNo = input.getString("tradeNo")
        val merchantNo = input.getString("merchantNo")
        val isPackageChange = input.getBoolean("isPackageChange", false)
        val payType = input.getString("payType")

        val obsProfileID = input.getString("obfuscatedProfileId")
        val obsAccountID = input.getString("obfuscatedAccountid")
        val oldSkuToken = input.getString("oldSkuPurchaseToken")
        val oldSku = input.getString("oldSku")
        val oldSkuAutoRenewing = input.getBoolean("oldSkuAutoRenewing")
        val payParams = GooglePayParams.obtain()
            .setSkuID(skuID)
            .setChannelID(channelID)
            .setTradeNo(tradeNo)
            .setMerchantNo(merchantNo)
            .setPayType(payType)
            .setObsAccountID(obsAccountID)
            .setObsProfileID(obsProfileID)
        L.debug("GP-subscribe", "【购买流程】oldSku = $oldSku , oldSkuToken = $oldSkuToken")
        // The old subscription is replaced only when it is auto-renewing and both its SKU and
        // token are non-empty; a missing token, for example, leaves payParams as a plain purchase
        // with no replacement mode set.
        if (oldSkuAutoRenewing && !oldSku.isNullOrEmpty() && !oldSkuToken.isNullOrEmpty()) {
            payParams.setOldSkuPurchaseToken(oldSkuToken)
                .setOldSkuID(oldSku)
                .setReplaceSkuProrationMode(6)
        }
        reporter?.report("点击订阅")
        // The lambda runs when the purchase flow reports back, so isPending is read at that
        // moment, not when run was called.
        GooglePayAssistHelper.pay(host, payParams) { _: String?, resultCode: Int, purchase: GooglePurchase? ->
            if (isPending) {
                handler.sendEmptyMessage(2)
            }
            when (resultCode) {
                0 -> {
                    val bundle = Bundle(input)
                    // Example: a package change, or a subscribe payment whose callback gave no
                    // purchase, gets payStatus 1; QueryOrderStatusNode skips its server query only
                    // when isPackageChange is true and payStatus is 1.
                    if (isPackageChange || (payType == "PAY_GOOGLE_SUBSCRIBE" && purchase == null)) {
                        bundle.putInt("payStatus", 1)
                    }
                    // The chain proceeds with the copy before the callback hears of success, so
                    // downstream nodes start first.
                    chain.proceed(bundle)

                    callback?.onSuccess(bundle)
                    reporter?.report("支付成功")
                }

                -2 -> {
                    reporter?.report("购买中断","支付取消")
                    handler.sendEmptyMessage(11)

                    callback?.onError(ErrorEntity("googlePayError", "pay error"))
                }

                else -> {
                    // A null purchase makes the error code argument the string "null". Unlike the
                    // cancel branch, the handler message carries a PayHandlerObjExt flagging
                    // subscribe payments.
                    reporter?.report("支付失败",purchase?.message,purchase?.errorCode.toString())
                    handler.obtainMessage(
                        8,
                        PayHandlerObjExt(
                            isSubscribeType = payType == "PAY_GOOGLE_SUBSCRIBE"
                        )
                    )
                        .sendToTarget()

                    callback?.onError(ErrorEntity("googlePayError", "pay error"))
                }
            }
        }
    }
}
