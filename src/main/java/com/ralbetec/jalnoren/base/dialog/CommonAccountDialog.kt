/*
 * Shows an account-style dialog in either a one-button or a two-button layout, with an optional
 * title, description and close icon. create() packs the texts and flags into the fragment
 * arguments and keeps the Spannable and listener in fields. onInitData copies the arguments back
 * into fields, and onWindowReady then fills the views and wires the clicks. Every button or root
 * tap reports to the listener and dismisses, and onDismiss sends the final dismiss callback and
 * drops the listener.
 */
package com.ralbetec.jalnoren.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.DialogAccountCommonBinding
import com.ralbetec.jalnoren.base.dialog.listener.DialogClickListener
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

/**
 * 通用的账号对话框，支持一个按钮和两个按钮的布局。
 */
class CommonAccountDialog : BaseAppDialogFragment<DialogAccountCommonBinding>() {

    companion object {
        /**
         * @param title 标题
         * @param desc 内容
         * @param btnCancelText 取消按钮的文字，为空时只显示确定按钮
         * @param btnText 确定按钮的文字
         * @param hideCloseIcon 是否隐藏关闭图标
         * @param headerRes 头部背景颜色样式：默认是紫色，1为绿色，2为粉色
         * @param spannable 富文本内容，不为空时优先于desc显示
         * @param listener 按钮的回调
         */
        fun create(
            title: String? = "",
            desc: String? = "",
            btnText: String? = "",
            btnCancelText: String? = "",
            hideCloseIcon: Boolean? = false,
            @DrawableRes headerRes: Int? = 0,
            spannable: Spannable? = null,
            listener: DialogClickListener? = null
        ) =
            CommonAccountDialog().apply {
                // A null value is stored as null, and onInitData then falls back to its default,
                // so a null title becomes "" and a null header style becomes 0.
                arguments = bundleOf(
                    "argTitle" to title,
                    "argDesc" to desc,
                    "argBtnText" to btnText,
                    "argBtnCancelText" to btnCancelText,
                    "argHideCloseIcon" to hideCloseIcon,
                    "argHeaderRes" to headerRes,
                )
                // The Spannable and listener are set directly on the instance and are not part of
                // the arguments bundle.
                spannableDesc = spannable
                clickListener = listener
            }
    }

    private var title = ""
    private var desc = ""
    private var btnText = ""
    private var btnCancelText = ""

    //头部图片资源
    private var headerRes = 0
    private var spannableDesc: Spannable? = null

    /**
     * Chooses the header background in getBackgroundRes and is filled from the "argHeaderRes"
     * argument.
     */
    private var headerStyle = 0//默认是紫色，1为绿色，2为粉色
    private var hideCloseIcon = false //隐藏关闭图标
    private var clickListener: DialogClickListener? = null

    override fun getPageName(): String = ""

    override fun onInitData(bundle: Bundle?) {
        arguments?.run {
            title = getString("argTitle", "")
            desc = getString("argDesc", "")
            btnText = getString("argBtnText", "")
            btnCancelText = getString("argBtnCancelText", "")
            // The "argHeaderRes" value is read as the style number, not as a drawable ID, so
            // headerRes itself stays 0.
            headerStyle = getInt("argHeaderRes", 0)
            hideCloseIcon = getBoolean("argHideCloseIcon", false)
        }
    }

    override fun getAnimStyle(): Int {
        return R.style.HintDialogAnim
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAccountCommonBinding {
        return DialogAccountCommonBinding.inflate(inflater, container, false)
    }

    @DrawableRes
    fun getBackgroundRes(): Int {
        // Maps the style to a drawable: 1 gives green, 2 gives pink, and 0 or any other number
        // such as 5 gives purple.
        return when (headerStyle) {
            1 -> R.drawable.account_dialog_bg_top_green
            2 -> R.drawable.account_dialog_bg_top_pink
            else -> R.drawable.account_dialog_bg_top_purple
        }
    }

    override fun onWindowReady() {
        binding?.run {
            tvTitle.text = title
            tvTitle.isVisible = title.isNotEmpty()
            // A non-null Spannable wins over desc, so passing both shows only the rich text.
            if (spannableDesc != null) {
                tvDesc.text = spannableDesc
            } else {
                tvDesc.text = desc
            }
            // Visibility follows the text actually set, so an empty Spannable also hides the
            // description.
            tvDesc.isVisible = !tvDesc.text.isNullOrEmpty()
            tvCancel2.isVisible = !btnCancelText.isNullOrEmpty()

            tvConfirm?.text = btnText
            tvConfirm2?.text = btnText
            tvCancel2?.text = btnCancelText

            if (headerRes != 0) {
                ivTop.setImageResource(headerRes)
            }
            // Empty cancel text selects the single tvConfirm button. Otherwise the ll2Btn row with
            // tvConfirm2 and tvCancel2 is shown and tvConfirm is hidden.
            if (btnCancelText.isNullOrEmpty()) {
                ll2Btn.isGone = true
                tvConfirm.isVisible = true
            } else {
                ll2Btn.isVisible = true
                tvConfirm.isGone = true
            }
            ivClose.isGone = hideCloseIcon
            ll.setDebouncedClickListener {
                // 拦截内容区域的点击，避免触发根布局的关闭
            }
            // ivTop also consumes its taps, so they do not reach the root handler that cancels the
            // dialog.
            ivTop.setDebouncedClickListener {
            }
            // Both confirm buttons report confirm() before dismissing, whichever layout is
            // showing.
            tvConfirm.setDebouncedClickListener {
                clickListener?.confirm()
                dismissAllowingStateLoss()
            }
            tvConfirm2.setDebouncedClickListener {
                clickListener?.confirm()
                dismissAllowingStateLoss()
            }
            // Cancel and the close icon pass false, while a tap on the root layout passes true,
            // letting the listener tell them apart.
            tvCancel2.setDebouncedClickListener {
                clickListener?.cancel(false)
                dismissAllowingStateLoss()
            }
            ivClose.setDebouncedClickListener {
                clickListener?.cancel(false)
                dismissAllowingStateLoss()
            }
            root.setDebouncedClickListener {
                clickListener?.cancel(true)
                dismissAllowingStateLoss()
            }
            // Runs after the headerRes check, so the style background always replaces any image
            // set there.
            ivTop.setImageResource(getBackgroundRes())
        }
    }

    /**
     * Shows nothing unless the context's activity is alive and is a FragmentActivity; the fixed
     * tag "CommonAccountDialog" names the fragment.
     */
    fun showIn(context: Context) {
        if (ActivityUtils.isActivityAlive(context)) {
            var activity = ActivityUtils.getActivityByContext(context)
            if (activity is FragmentActivity) {
                show(activity.supportFragmentManager, "CommonAccountDialog")
            }
        }
    }

    /**
     * The listener gets dismiss() after whichever click callback ran. It is then cleared, so the
     * fragment no longer references it and a later onDismiss sends nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.run {
            dismiss()
        }
        clickListener = null
    }
}
