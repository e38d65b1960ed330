/*
 * Restores an account on the server from a Google purchase token and order id taken from the input
 * bundle, then moves the pay chain on. run checks the inputs, sends progress messages to the
 * handler and calls backInitGoogle. One anonymous observer handles the reply, including a retry on
 * the same observer when the server answers RedirectDomain with a new domain. On success the
 * returned user is saved locally, a LoginRefreshEvent is posted and an enriched copy of the bundle
 * goes to the callback and onward. While isPending, the node reports through handler messages
 * instead of calling chain.proceed.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonObject
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.dynamichost.DynamicHostDepository
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.core.service.vip.pay.network.GooglePayModel
import com.ralbetec.jalnoren.core.service.vip.pay.network.SimpleObserver
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.BaseResponse
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus

class RecoverAccountNode(
    val emailMessageEnabled: Boolean? = false,
    lifecycleOwner: LifecycleOwner,
    callback: PayNode.Callback?,
    handler: Handler,
    reporter: AbsMapReporter? = null
) : LifeCyclePayNode(lifecycleOwner, callback, handler, reporter) {
    /**
     * Set just before a redirect retry so that onAfter holds back message 2. Cleared at the start
     * of every onNext.
     */
    private var redirected = false // 是否重定向

    private val googlePayModel by lazy { GooglePayModel() }
    override fun run(chain: PayNode.Chain, input: Bundle) {
        val payType = input.getString("payType")
        val token = input.getString("tokens", "")
        val orderId = input.getString("receiptData", "")
        // Bundle.getString with a default returns "" for a missing or null key, so any of those
        // cases lands here and no request is made.
        if (token.isEmpty() || orderId.isEmpty()) {
            if (isPending) {
                val message = Message.obtain()
                message.what = 13
                handler.sendMessage(message)
            } else {
                chain.proceed(input)
            }
            return
        }
        if (isActive) {
            val message = Message.obtain(handler, 1).apply {
                arg1 = 3
            }
            handler.sendMessage(message)
        }
        googlePayModel.backInitGoogle(token, orderId)
            .subscribeObserver(object : SimpleObserver<JsonObject>() {
                override fun onAfter() {
                    // Skips message 2 when the node is not pending or a redirect retry has just
                    // started.
                    if (isPending && !redirected) {
                        handler.sendEmptyMessage(2)
                    }
                }

                override fun onNext(data: BaseResponse<JsonObject?>) {
                    redirected = false
                    if (data.isSuccess()) {
                        //获取成功
                        onData(data)
                        return
                    }
                    reporter?.report(
                        "恢复购买-恢复失败", data.message,
                        data.code
                    )
                    //匹配失败
                    if ("RedirectDomain" == data.code) {
                        //获取重定向域名
                        val json = data.data
                        val domain = json?.get("domain")?.asString
                        if (updateHostIfChanged(domain)) {
                            redirected = true
                            //使用新域名
                            googlePayModel.backInitGoogle(token, orderId)
                                .subscribeObserver(this)
                            return
                        }
                        //匹配失败
                        onError(
                            ErrorEntity(
                                data.code,
                                data.message, "业务错误"
                            )
                        )
                        return
                    }
                    //非重定向错误，记录当前账号邮箱
                    val email = UserCenterHelper.getInstance().getUserBean()?.getEmail()
                    storeHost(if (email.isNullOrEmpty()) null else email)
                    onError(
                        ErrorEntity(
                            data.code,
                            data.message, "业务错误"
                        )
                    )
                }

                override fun onData(data: BaseResponse<JsonObject?>) {
                    // A copy of the input, so the extras added below do not change the bundle that
                    // onError forwards.
                    val newInput = Bundle(input)
                    val message = Message.obtain()
                    message.what = 14
                    if (data.isSuccess()) {
                        //恢复成功
                        val json = data.data
                        val userBean =
                            GsonUtils.fromJson(json.toString(), UserBean::class.java)
                        //判断是否同一个账号
                        val userbean = UserCenterHelper.getInstance().getUserBean()
                        // True unless a current user exists with the same account id. For example,
                        // current 42 and restored 42 gives false, and no current user gives true.
                        newInput.putBoolean(
                            "recover_different_account",
                            !(userbean != null && userbean.getAccountID() == userBean.getAccountID())
                        )
                        L.debugWithTag("Feat-pay", "恢复内购成功(" + userBean.getEmail() + ")...")
                        //恢复成功，存本地
                        BBAccountCenter.getInstance().saveUserBean(userBean)
                        //触发登录成功监听
                        EventBus.getDefault().post(LoginRefreshEvent(true))
                        newInput.putSerializable("user", userBean)
                        // Only when emailMessageEnabled is true does message 14 carry arg1 1 and
                        // the formatted success text in obj. Otherwise it is sent bare.
                        if (emailMessageEnabled == true) {
                            message.arg1 = 1
                            //邮箱提示
                            message.obj = StringUtils.getString(
                                R.string.googlepay_subs_resume_account_success_with_email,
                                userBean.getEmail()
                            )
                        }
                        callback?.onSuccess(newInput)
                        reporter?.report("恢复购买-恢复成功")
                    } else {
                        reporter?.report(
                            "恢复购买-恢复失败", data.message,
                            data.code
                        )
                        //恢复失败
                        handler.sendEmptyMessage(5)
                    }
                    // Runs after both branches, so a pending node sends message 14 even after a
                    // failure's message 5.
                    if (isPending) {
                        handler.sendMessage(message)
                    } else {
                        chain.proceed(newInput)
                    }

                }

                override fun onError(error: ErrorEntity?) {
                    // A No_Account error with both skuID and channelID present passes the
                    // untouched input on, with no error message or callback.
                    if ("No_Account" == error?.code &&
                        input.containsKey("skuID") &&
                        input.containsKey("channelID")
                    ) {
                        chain.proceed(input)
                        return
                    }
                    val msg = Message.obtain(
                        handler,
                        5,
                        PayHandlerObjExt(
                            errorEntity = error,
                            isSubscribeType = payType == "PAY_GOOGLE_SUBSCRIBE"
                        )
                    )
                    handler.sendMessage(msg)
                    callback?.onError(error)
                }

            })
    }

    /**
     * Returns true only for a non-empty String, after passing it to restoreDomainSuffix. Null,
     * empty or other types give false.
     */
    private fun storeHost(host: Any?): Boolean {
        return when (host) {
            null -> false
            is String -> {
                if (!host.isEmpty()) {
                    DynamicHostDepository.getInstance().restoreDomainSuffix(host)
                    return true
                }
                return false
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Updates the stored suffix only for a non-empty String that differs from it. For example,
     * stored "a" with host "b" updates and returns true, while host "a" returns false with no
     * change.
     */
    private fun updateHostIfChanged(host: Any?): Boolean {
        return when (host) {
            null -> false
            is String -> {
                if (host.isEmpty()) return false
                val dynamic = DynamicHostDepository.getInstance()
                val res = (host != dynamic.getDomainSuffix()).apply {
                    if (this) dynamic.updateDomainSuffix(host)
                }
                return res
            }

            else -> {
                false
            }
        }
    }

}
