/*
 * A main-thread Handler that turns numbered pay messages into UI effects on a weakly held host
 * activity. handleMessage handles codes 1 to 4 itself: show loading, hide loading, toast text, and
 * close the page. It passes every other code to the subclass's handlePayMessage, with the host as
 * the context. After any code, a non-empty lastAction hides the loading dialog and a true
 * finishAfterMessage finishes the host, so subclasses steer the outcome by setting these two
 * fields. Subclasses also use the dialog and toast helpers.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.handler

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.dialog.CommonAppHintDialog
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.core.service.util.ToastUtil

import java.lang.ref.WeakReference

/**
 * Description：支付处理Handler的基类
 */
abstract class BasePayHandler(host: FragmentActivity) : Handler(Looper.getMainLooper()) {
    private val TAG = "Feat-pay"
    /**
     * Held weakly so a pending message doesn't keep a finished activity alive; every UI path
     * returns early once the reference is cleared.
     */
    protected val hostRef: WeakReference<FragmentActivity> = WeakReference(host)
    protected var finishAfterMessage = false  // 如果需要finish，请设置为true
    private var toastEnabled = true
    private var autoFinish = true
    /**
     * Nothing here clears it, so once it is set every later message also closes the loading
     * dialog.
     */
    protected var lastAction = ""    //表明最后一个操作
    abstract fun handlePayMessage(context: Context,message: Message)


    private fun showLoading(isPay: Boolean?, context: Context, isCancelable: Boolean) {
        L.d(TAG,"显示弹窗...")
        // Only a pay flow gets the paying text, otherwise the dialog message is empty; a context
        // that isn't a BaseAppActivity shows nothing at all.
        val payText = if (isPay == true) StringUtils.getString(R.string.googlepay_paying_dialog_msg) else ""
        if (context is BaseAppActivity<*>) {
            context.showLoadingDialog(payText, false, false)
        }
    }

    /**
     * Only a BaseAppActivity context closes the dialog; with the default null it just runs onClose
     * and logs.
     */
    fun hideLoading(context: Context?=null, onClose: (() -> Unit)?=null) {
        if (context is BaseAppActivity<*>) {
            context.hideLoadingDialog()
        }
        onClose?.invoke()
        L.d(TAG,"关闭弹窗...")
    }

    /**
     * Does nothing if the host is gone or no longer alive. With finishThis, both confirm and
     * cancel finish the host, and confirm runs clickConfirm first.
     */
    fun showTipDialog(title: String, desc: String, btnText: String? = null, finishThis: Boolean, clickConfirm: (() -> Unit)? = null) {

        val host = hostRef.get() ?: return
        if (!ActivityUtils.isActivityAlive(host)) {
            return
        }
        if (null == host.supportFragmentManager) {
            return
        }
        val confirmTextStr = btnText ?: BBModuleManager.getContext().getString(R.string.common_confirm)
        CommonAppHintDialog.create(desc, confirmTextStr, object : AbsDialogClickListener() {
                // 点击确定后
                override fun confirm() {
                    clickConfirm?.invoke()
                    if (finishThis) {
                        finishHostActivity()
                    }
                }

                // 点击取消后
                override fun cancel(hasCheck: Boolean) {
                    if (finishThis) {
                        finishHostActivity()
                    }
                }
            }).showInActivity(host)

    }

    fun finishActivity(context: Activity?) {
        L.d(TAG,"关闭页面...")
        context?.finish()
        // Zero for both animations closes the page instantly, with no exit transition.
        context?.overridePendingTransition(0, 0)
    }
    fun finishHostActivity(){
        val host = hostRef.get()?:return
        finishActivity(host)
    }

    override fun handleMessage(msg: Message) {
        val host = hostRef.get() ?: return
        when (msg.what) {
            // 显示加载弹窗
            1 -> {
                // arg1 3 marks a cancelled user payment: for example, arg1 = 3 gives isPay false
                // and a loading dialog with no paying text.
                val isCancelUserPay = msg.arg1 == 3
                val extInfo = msg.obj as? PayHandlerObjExt
                val isCancelable = extInfo?.loadingCanCanceled == true //是否可以点击取消
                showLoading(!isCancelUserPay, host, isCancelable)
            }

            // 关闭加载弹窗
            2 -> {
                hideLoading(host)
            }

            // 提示文案
            3 -> {
                msg.obj.toString()
                toast(msg.obj.toString())
                hideLoading(host)
            }
            // 关闭页面
            4->{
                // 这里不是先finish
                hideLoading(host)
                finishHostActivity()
            }
            // custom code
            else -> {
                handlePayMessage(host, msg)
            }

        }

        if (!TextUtils.isEmpty(lastAction)) {
            // 有最后操作记录时关闭弹窗
            hideLoading(host)
        }

        // Runs after the subclass has updated the flag, so its choice for this message decides
        // whether the page closes.
        if (finishAfterMessage && autoFinish) {
            finishActivity(host)
        }
    }

    fun toastResIfEnabled(strRes: Int) {
        if (toastEnabled) {
            ToastUtil.showSecondaryShortToast(BBModuleManager.getContext(), StringUtils.getString(strRes))
        }
    }

    /**
     * Respects toastEnabled; toast and toastRes below always show.
     */
    fun toastIfEnabled(toast: String) {
        if (toastEnabled) {
            ToastUtil.showSecondaryShortToast(BBModuleManager.getContext(), toast)
        }
    }

    fun toastRes(res: Int) {
        ToastUtil.showSecondaryShortToast(BBModuleManager.getContext(), StringUtils.getString(res))
    }

    fun toast(toast: String) {
        ToastUtil.showSecondaryShortToast(BBModuleManager.getContext(), toast)
    }
}
