/*
 * Handles result codes from the account-recovery purchase query and reports the outcome through
 * toasts or a tip dialog. It clears finishAfterMessage on every delegated message, so the base
 * never closes the page after these codes.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.handler

import android.content.Context
import android.os.Message

import androidx.fragment.app.FragmentActivity

import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R

class RecoverAccountHandler(host:FragmentActivity) : BasePayHandler(host) {
    private val TAG = "Feat-pay"
    override fun handlePayMessage(context: Context, message: Message) {
        // Reset first, so a true value left by an earlier message can't close the page.
        finishAfterMessage = false
        when (message.what) {
            3 ->{
                val resultCode = message.arg1
                var hintContent = message.obj.toString()

                // Empty text returns before any toast; the base still runs its post-message
                // checks.
                if (hintContent != null && hintContent.isEmpty()) {
                    return
                }
                // arg1 2 toasts even when toasts are disabled.
                if (resultCode == 2) {
                    toast(hintContent)
                }else{
                    toastIfEnabled(hintContent)
                }

            }
            14 -> {
                // arg1 1 shows the message text in a dialog that keeps the page open; any other
                // value just toasts success.
                if (message.arg1 == 1) {
                    showTipDialog(StringUtils.getString(R.string.googlepay_recover_account_success), message.obj.toString(), finishThis = false)
                } else {
                    toastResIfEnabled(R.string.googlepay_recover_account_success)
                }
                hideLoading()
                L.d(TAG, "googlepay_recover_account_success")
            }
            13 -> {
                lastAction = "queryPurchaseNoData"
                L.d(TAG, "query google purchase no data")
                toastResIfEnabled(R.string.googlepay_recover_account_no_data)
            }
            9 -> {
                val extInfo = message.obj as? PayHandlerObjExt
                val resultCode = extInfo?.resultCode
                lastAction = "queryPurchaseRecord"
                L.d(TAG, "query google purchase error: ${resultCode}")
                // For example, resultCode 12 picks the timeout text; null or any other code picks
                // the generic fetch error.
                toastResIfEnabled(if(resultCode!= null && 12== resultCode){
                    R.string.googlepay_toast_timeout
                }else{
                    R.string.engine_toast_game_info_fetch_error
                })
            }
            5->{
                val extInfo = message.obj as? PayHandlerObjExt
                val error = extInfo?.errorEntity
                // Every branch hides loading and then toasts; a No_Account error shows its errMsg
                // even if that is empty.
                if (null != error && "Login" == error.errCode && error.errMsg.isNotEmpty()) {
                    // 未登录
                    hideLoading()
                    toast(error.errMsg)
                } else if (null != error && "No_Account" == error.errCode) {
                    // 未登录
                    hideLoading()
                    toast(error.errMsg)
                }else{
                    //  支付失败
                    hideLoading()
                    toast(context.getString(R.string.engine_toast_game_info_fetch_error))

                }
            }
            else->{
                finishAfterMessage = false
            }
        }
    }
}
