/*
 * Handles the purchase flow's result codes for a pay page, on top of the base loading and toast
 * handling. Each branch records lastAction, shows a toast or tip dialog, and sets
 * finishAfterMessage. The base reads that flag right after this method returns to decide whether
 * the page closes. Play purchase errors (codes 8 and 9) post a failed PayResultEvent on the
 * default EventBus before closing.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.handler

import android.content.Context
import android.os.Message

import androidx.fragment.app.FragmentActivity

import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.core.service.event.PayResultEvent
import com.ralbetec.jalnoren.core.service.vip.pay.SubscriptionUtil

import org.greenrobot.eventbus.EventBus

/**
 * Description：用户支付
 */
class PayHandler(host:FragmentActivity) : BasePayHandler(host) {
    private val TAG = "Feat-pay"
    override fun handlePayMessage(context: Context, message: Message) {
        val extInfo = message.obj as? PayHandlerObjExt
        when (message.what) {
            8 -> {
                // 支付出错
                L.d(TAG, "google play pay error")
                // Unlike most branches, this leaves finishAfterMessage untouched; the page closes
                // through reportAndClosePage.
                lastAction = "googlePlayPayError"
                reportAndClosePage(extInfo)
            }

            11 -> {
                // 点击取消
                L.d(TAG, "google play pay user cancel")
                lastAction = "googlePlayPayUserCancel"
                finishAfterMessage = true
                toastRes(R.string.googlepay_pay_cancel)
                finishHostActivity()
            }

            5 -> {
                // 支付失败
                val error = extInfo?.errorEntity
                // Copied into finishAfterMessage at the end of the branch, so only the No_Account
                // case keeps the page open; for example, errCode Login still closes it.
                var finish = true
                // A null error fails every match and ends in the plain failure branch.
                if ("业务错误" == error?.errMsg) {
                    toastRes(R.string.engine_toast_game_info_fetch_error)
                } else if (null != error && "Login" == error.errCode && error.errMsg.isNotEmpty()) {
                    // 未登录
                    hideLoading()
                    toast(error.errMsg)
                    finishAfterMessage = true
                } else if ("No_Account" == error?.errCode) {
                    // 未登录
                    hideLoading()
                    finish = false
                } else {
                    //  支付失败
                    hideLoading()
                }
                finishAfterMessage = finish
            }

            15 -> {
                // 重复订阅
                lastAction = "createOrderErrorDuplicateSubs"
                L.d(TAG, "create Order Error because duplicate subs")
                val title = StringUtils.getString(R.string.common_tips_title)
                val msg = StringUtils.getString(R.string.googlepay_subs_duplicate)
                val buttonText = StringUtils.getString(R.string.googlepay_subs_duplicate_dialog_btn)
                // finishThis is true: confirm opens the subscription page for the order's sku,
                // then either button closes this page.
                showTipDialog(title, msg, buttonText, true) {
                    // 去订阅页面
                    val sku = extInfo?.skuID
                    hostRef.get()?.let {
                        SubscriptionUtil.launchSubscriptionPage(it, sku)
                    }
                }
            }

            7 -> {
                // 支付状态拉取失败
                val error = extInfo?.errorEntity
                L.d(TAG, "query order status error:" + error?.errMsg)
                // The page closes after this even when toastResIfEnabled skips the toast.
                toastResIfEnabled(R.string.engine_toast_game_info_fetch_error)
                lastAction = "queryOrderStatus"
                finishAfterMessage = true
            }

            9 -> {
                L.d(TAG, "query google purchase error: ${extInfo?.resultCode}")
                lastAction = "queryPurchaseRecord"
                reportAndClosePage(extInfo)
            }

            6 -> {
                // 支付失败
                val error = extInfo?.errorEntity
                // A Buy error code shows nothing and leaves finishAfterMessage as the previous
                // message set it; lastAction is still recorded, so loading closes.
                if ("Buy" != error?.errCode) {
                    if (null != error && "Exists_GoogleVerifyToken" == error.errCode) {
                        // 重复订阅
                        L.d(TAG, "create order failed:" + error.errCode)
                        toast(error.errMsg)
                        finishAfterMessage = true
                    } else {
                        //  支付失败
                        L.d(TAG, "create order failed:" + error?.errDetail)
                        toastResIfEnabled(R.string.googlepay_pay_error)
                        finishAfterMessage = true
                    }
                }
                lastAction = "createOrder"
            }
            13 -> {
                lastAction = "queryPurchaseNoData"
                L.d(TAG, "query google purchase no data")
                toastResIfEnabled(R.string.googlepay_recover_account_no_data)
                finishAfterMessage = true
            }
            14 -> {
                toastResIfEnabled(R.string.googlepay_recover_account_success)
                // Without a context this call only logs; the base closes the dialog only when
                // lastAction is already set.
                hideLoading()
                finishAfterMessage = false
            }
            else -> {
                // Any unlisted code closes the page.
                finishAfterMessage = true
            }
        }
    }

    /**
     * Posts a failed PayResultEvent to the default EventBus, then finishes the host if it is still
     * held.
     */
    private fun reportAndClosePage(extInfo: PayHandlerObjExt?) {

        EventBus.getDefault().post(PayResultEvent(false))
        finishHostActivity()
    }


}
