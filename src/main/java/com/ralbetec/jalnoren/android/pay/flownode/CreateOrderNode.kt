/*
 * Pay-flow node that asks the VIP service to create an order for the bundle's packageID and
 * channelID, tied to the node's lifecycle owner. On success it copies the input into a new bundle
 * with tradeNo, merchantNo and, when payData is a map, the account and profile ids. It then
 * proceeds the chain and reports success to the callback. On a service error, or an order without
 * a trade number, it posts handler message 6 with an error object and calls the callback's onError
 * through dispatch.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.base.bean.pay.OrderBean
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipCreateOrderCallback
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.LifeCyclePayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.bean.ErrorEntity

/**
 * 创建订单
 */
class CreateOrderNode(
    lifecycleOwner: LifecycleOwner,
    callback: PayNode.Callback?,
    handler: Handler,
    reporter: AbsMapReporter?
) : LifeCyclePayNode(lifecycleOwner, callback, handler, reporter) {
    /**
     * Resolved on first use inside run, not at construction.
     */
    private val vipService: IVip by lazy { UserCenter.Assists.getVip() }

    override fun run(chain: PayNode.Chain, input: Bundle) {
        if (isActive){
            handler.sendEmptyMessage(1)
        }
        L.debugWithTag("Feat-pay", "开始创建订单...")
        val orderCallback = object : OnVipCreateOrderCallback {
            override fun onError(code: String?, errorMessage: String?, extra: Any?) {
                L.debugWithTag("Feat-pay", "创建订单失败...")
                // isSubscribeType is true only when payType equals PAY_GOOGLE_SUBSCRIBE; a missing
                // payType gives false.
                val payType = input.getString("payType")
                val errorEntity = ErrorEntity("googlePlayError", errorMessage)
                val message = Message.obtain(
                    handler,
                    6,
                    PayHandlerObjExt(
                        errorEntity = errorEntity,
                        isSubscribeType = "PAY_GOOGLE_SUBSCRIBE" == payType
                    )
                )
                // The handler gets the message before the callback gets the same error entity.
                dispatch(message, errorEntity)
                reporter?.let {wrap ->
                    wrap.report("订单创建失败", errorMessage, code)
                }
            }

            override fun onOrderCreated(orderBean: OrderBean?) {
                L.debugWithTag("Feat-pay", "创建订单成功...orderBean = ${GsonUtils.toJson(orderBean)}")
                val payType = input.getString("payType")

                // Local helper for a null order or an empty tradeNo; the message holds an entity
                // with an empty code, while the callback's onError receives null.
                fun onOrderCreateFailed() {
                    reporter?.let { it.report("订单创建失败", "未知错误") }

                    val message = Message.obtain(
                        handler,
                        6,
                        PayHandlerObjExt(
                            errorEntity = ErrorEntity("", "未知错误"),
                            isSubscribeType = "PAY_GOOGLE_SUBSCRIBE" == payType
                        )
                    )
                    dispatch(message, null)
                }

                // For example, an order whose tradeNo is "" is handled as a failure, the same as a
                // null order.
                if (orderBean == null || orderBean.tradeNo.isNullOrEmpty()) {
                    onOrderCreateFailed()
                } else {
                    orderBean.let { orderBean ->
                        val output = Bundle(input)
                        output.putString("tradeNo", orderBean.tradeNo)
                        output.putString("merchantNo", orderBean.merchantNo)
                        orderBean.payData?.let {
                            // Only String values are copied; a missing key or a value of another
                            // type is skipped without error.
                            if (it is Map<*, *>){
                                (it["obfuscatedAccountid"] as? String)?.let { obfuscatedAccountid ->
                                    output.putString("obfuscatedAccountid", obfuscatedAccountid)
                                }
                                (it["obfuscatedProfileId"] as? String)?.let { obfuscatedProfileId ->
                                    output.putString("obfuscatedProfileId", obfuscatedProfileId)
                                }
                            }
                        }
                        reporter?.let { it.report("订单创建成功") }
                        // The chain proceeds before onSuccess, so the next node starts before the
                        // caller is told.
                        chain.proceed(output)
                        callback?.onSuccess(output)
                    }
                }
            }

            // Error mapping is delegated to ErrorHandler with this callback and the re-login
            // fetcher.
            override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                ErrorHandler.handleError(this, error, reLoginInfoFetcher)
        }

        // With a null owner no order is requested, neither callback fires, and the chain does not
        // proceed. Missing packageID or channelID read as 0, and channelID is read as Int and
        // widened to Long.
        owner?.let { vipService.createOrder(
            it,
            input.getLong("packageID"),
            input.getInt("channelID").toLong(),
            orderCallback
        ) }
    }

    /**
     * Shared by both failure paths: it posts the message first, then notifies the callback.
     */
    private fun dispatch(message: Message, entity: ErrorEntity?) {
        handler.sendMessage(message)
        callback?.onError(entity)
    }
}
