/*
 * Pay-flow node that decides whether buying skuID may continue, given the current subscription in
 * oldSku. With no old subscription, or one that does not auto-renew, it passes the input on
 * through chain.proceed. Buying the same SKU again stops the chain with handler message 15 and an
 * error callback. Replacing an auto-renewing subscription flags the bundle as a package change and
 * waits for the user to confirm in a dialog before proceeding.
 */
package com.ralbetec.jalnoren.android.pay.flownode

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.dialog.CommonAppHintDialog
import com.ralbetec.jalnoren.base.dialog.listener.DialogClickListener
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.LifeCyclePayNode
import com.ralbetec.jalnoren.core.service.vip.pay.handler.PayHandlerObjExt
import com.ralbetec.jalnoren.core.service.vip.pay.report.AbsMapReporter
import com.ralbetec.jalnoren.network.bean.ErrorEntity

class CheckPurchaseConditionNode(
    private val fragmentManager: FragmentManager,
    lifecycleOwner: LifecycleOwner,
    callback: PayNode.Callback?,
    handler: Handler,
    reporter: AbsMapReporter?
) : LifeCyclePayNode(lifecycleOwner, callback, handler, reporter) {

    override fun run(chain: PayNode.Chain, input: Bundle) {
        // Message 1 is posted only while the node is active, before any check runs.
        if (isActive){
            handler.sendEmptyMessage(1)
        }
        val skuId = input.getString("skuID")
        val packageName = input.getString("packageName")
        val oldSub = input.getString("oldSku")
        // getBoolean gives false when the key is missing, so an absent flag is handled like a
        // non-renewing subscription and the chain proceeds.
        val oldSubAutoRenewing = input.getBoolean("oldSkuAutoRenewing")
        if (oldSub.isNullOrEmpty()){
            chain.proceed(input)
        }else{
            // For the same SKU as the current one, the chain is not proceeded; message 15 carries
            // the SKU, and the error code is hasActiveSubs.
            if (oldSub == skuId){
                val message = Message.obtain(handler, 15)
                message.obj = PayHandlerObjExt(skuID = skuId)
                message.sendToTarget()
                callback?.onError(ErrorEntity("hasActiveSubs","已经有生效套餐"))
                reporter?.report("购买中断", "不可重复购买套餐")
            }else{
                if (!oldSubAutoRenewing){
                    chain.proceed(input)
                }else{
                    // The flag is set on the shared input before the dialog, so the bundle passed
                    // on after confirmation carries it.
                    input.putBoolean("isPackageChange", true)
                    val title = StringUtils.getString(R.string.googlepay_subs_deferred_confirm_title)
                    val desc = StringUtils.getString(R.string.googlepay_subs_deferred_confirm_desc, packageName)
                    // The chain continues only from the confirm button. Cancel posts message 11,
                    // reports, and sends an error, and the dialog's dismiss hook does nothing.
                    showTipDialog(title!!, desc!!, confirmCallback = {chain.proceed(input)}, cancelCallback = {
                        handler.sendEmptyMessage(11)
                        reporter?.report("购买中断", "套餐升降级取消")
                        callback?.onError(ErrorEntity("googlePayError", "pay error"))
                    })
                }
            }
        }
    }

    /**
     * Shows the hint dialog on fragmentManager with desc and a confirm label; cancelCallback
     * receives the dialog's isCancel flag.
     */
    fun showTipDialog(
        title: String,
        desc: String,
        firstCallback: (() -> Unit?)? = null,
        confirmCallback: (() -> Unit?)? = null,
        cancelCallback: ((Boolean) -> Unit?)? = null
    ) {
        CommonAppHintDialog.create(
            desc,
            StringUtils.getString(R.string.common_confirm),
            object : DialogClickListener {
                override fun confirm() {
                    confirmCallback?.invoke()
                }

                override fun cancel(isCancel: Boolean) {
                    cancelCallback?.invoke(isCancel)
                }

                override fun dismiss() {
                }
            }
        ).show(fragmentManager, "CommonAppHintDialog")
    }


}
