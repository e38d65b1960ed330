/*
 * Confirms a payment with the server as one pay-chain step and then refreshes login state. run
 * either builds a successful order status locally for a package change already marked payStatus 1,
 * or asks the VIP service through queryOrderStatus. Both of these paths end in handleSuccess,
 * while a query error sends what 7 with an ErrorEntity and calls onError. handleSuccess copies the
 * Bundle with the status bean's tradeStatus and tradeNo. For tradeStatus 1 it refreshes login
 * before proceeding the chain; any other status posts a failed PayResultEvent without proceeding.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnLoginCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipOrderStatusCallback
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.event.PayResultEvent
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.LifeCyclePayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus

class QueryOrderStatusNode constructor(lifecycleOwner: LifecycleOwner, callback: PayNode.Callback?, handler: Handler?) :
    LifeCyclePayNode(lifecycleOwner, callback, handler!!) {
    /**
     * Looked up on first use in run, not at construction.
     */
    private val vipService by lazy { UserCenter.Assists.getVip() }

    override fun run(chain: PayNode.Chain, input: Bundle) {
        val payType = input.getString("payType")
        // These default to empty strings when absent, so the order query gets non-null IDs.
        val tradeNo = input.getString("tradeNo", "")
        val merchantNo = input.getString("merchantNo", "")
        val payStatus = input.getInt("payStatus", 0)
        val isPackageChange = input.getBoolean("isPackageChange", false)
        if (isActive) {
            handler.sendEmptyMessage(1)
        }
        L.debugWithTag(
            "Feat-pay",
            "开始同步订单...${"_payType = ${payType} ，tradeNo = $tradeNo ，merchantID = $merchantNo , isPackageChange = $isPackageChange ,payStatus = ${payStatus}"}"
        )
        // Example: a package change that GooglePlayPayNode marked payStatus 1 goes straight to
        // handleSuccess with tradeStatus 1 and the input tradeNo; a package change with payStatus
        // 0 still queries the server.
        if (isPackageChange && payStatus == 1) {
            handleSuccess(input, OrderStatusBean().apply {
                this.tradeStatus = 1
                this.tradeNo = tradeNo
            }, chain)
            return
        }
        L.debug("QueryOrderStatusNode", "请求tradeNo= ${tradeNo} ，merchantID= ${merchantNo}")
        // owner is asserted non-null here; the callback fires later, and only onOrderStatus leads
        // on to handleSuccess.
        vipService.queryOrderStatus(owner!!,
            tradeNo,
            merchantNo,
            object : OnVipOrderStatusCallback {
                override fun onOrderStatus(statusBean: OrderStatusBean, statusCode: Int) {
                    L.debug(
                        "QueryOrderStatusNode",
                        "结果statusBean.tradeNo= ${statusBean.tradeNo}"
                    )
                    handleSuccess(input, statusBean, chain)
                }

                override fun onError(code: String?, errorMessage: String?, data: Any?) {
                    val entity = ErrorEntity("AsyncOrderStatusError", errorMessage)
                    val message: Message =
                        Message.obtain(handler, 7, PayHandlerObjExt(errorEntity = entity, isSubscribeType = payType == "PAY_GOOGLE_SUBSCRIBE"))
                    handler.sendMessage(message)
                    callback?.onError(entity)
                    // The pending check comes after the error is delivered, so what 2 follows what
                    // 7.
                    if (isPending) {
                        handler.sendEmptyMessage(2)
                    }
                }

                // Error mapping is delegated to ErrorHandler with this callback as the source.
                override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                    ErrorHandler.handleError(this, error, reLoginInfoFetcher)
            })
    }

    private fun handleSuccess(bundle: Bundle, bean: OrderStatusBean, chain: PayNode.Chain) {
        // The copy leaves the caller's Bundle unchanged, and its payStatus and tradeNo are
        // overwritten from the bean, so these values win over those set by GooglePlayPayNode.
        val bundleCopy = Bundle(bundle)
        bundleCopy.putInt("payStatus", bean.tradeStatus)
        bundleCopy.putString("tradeNo", bean.tradeNo)
        // isFreeTrial and the bean's times are captured here because the posted events carry them.
        val isFreeTrial = bundle.getBoolean("isFreeTrial",false)
        val startTime = bean.startTime
        val endTime = bean.endTime
        if (1 == bean.tradeStatus) {
            L.debugWithTag(
                "Feat-pay",
                "支付订单成功，准备刷新vip信息...isPending = ${isPending}"
            )
            // The chain proceeds and success is reported whether the refresh succeeds or fails;
            // only the success path also posts the successful PayResultEvent.
            UserCenterHelper.getInstance().loginRefresh(object : OnLoginCallback {
                override fun onLoginSuccess(userBean: UserBean?) {
                    chain.proceed(bundleCopy)
                    callback?.onSuccess(bundleCopy)
                    EventBus.getDefault().post(PayResultEvent(true,false,isFreeTrial,false,startTime,endTime))
                }

                override fun onError(code: String?, message: String?, userData: Any?) {
                    chain.proceed(bundleCopy)
                    callback?.onSuccess(bundleCopy)
                }

                override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                    ErrorHandler.handleError(this, error, reLoginInfoFetcher)
            })
        } else {
            // For any tradeStatus other than 1, only a failed event is posted: the chain does not
            // proceed and the callback is not called.
            EventBus.getDefault().post(PayResultEvent(false,false,isFreeTrial,false,startTime,endTime))
        }
        // Reached on both branches, after loginRefresh returns or the failed event is posted,
        // whenever the inherited isPending flag is set.
        if (isPending) {
            handler.sendEmptyMessage(2)
        }
    }
}
