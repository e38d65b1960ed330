/*
 * Shows an in-app hint dialog with a title and either a single confirm button or a
 * confirm-and-cancel pair. The layout is chosen by whether the cancel text is empty. The companion
 * factories put the texts into the fragment arguments and store the listener on the instance.
 * onInitData reads the texts back, and onWindowReady fills the views and wires the clicks. Every
 * button and an outside tap report to the listener and then dismiss, and onDismiss sends a final
 * dismiss callback and drops the listener.
 */
package com.ralbetec.jalnoren.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonAppHintDialogBinding
import com.ralbetec.jalnoren.base.dialog.listener.DialogClickListener
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

/**
 * 描述：通用的应用内弹窗
 */
class CommonAppHintDialog : BaseAppDialogFragment<CommonAppHintDialogBinding>() {

    /**
     * Set only by createWithCancel. It is cleared in onDismiss, so nothing reaches the caller
     * after the dialog has gone.
     */
    private var clickListener: DialogClickListener? = null
    private var title = ""
    private var btnConfirmText = ""
    private var btnCancelText = ""

    override fun createViewBinding(
        inflater: LayoutInflater,
        rootViewGroup: ViewGroup?
    ): CommonAppHintDialogBinding {
        return CommonAppHintDialogBinding.inflate(inflater, rootViewGroup, false)
    }

    /**
     * These keys must match the ones written in createWithCancel; a missing key leaves the field
     * as an empty string.
     */
    override fun onInitData(bundle: Bundle?) {
        arguments?.run {
            title = getString("argTitle", "")
            btnConfirmText = getString("argBtnText", "")
            btnCancelText = getString("argBtnCancelText", "")
        }
    }

    override fun onWindowReady() {
        // If the binding is gone, nothing is filled or wired and the dialog shows no handlers.
        val binding = binding ?: return
        binding.tvTitle?.setFixHeightText(title)

        binding.tvCancel2.visibility =
            if (btnCancelText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvConfirm?.text = btnConfirmText
        binding.tvConfirm2?.text = btnConfirmText
        binding.tvCancel2?.text = btnCancelText
        binding.apply {
            // For example, create(...) passes "" as the cancel text, so only tvConfirm shows and
            // the ll2Btn row is hidden; any non-empty cancel text shows the two-button row
            // instead.
            if (!btnCancelText.isNullOrEmpty()) {
                ll2Btn.isVisible = true
                tvConfirm.isVisible = false
            } else {
                ll2Btn.isVisible = false
                tvConfirm.isVisible = true
            }
            tvConfirm.setDebouncedClickListener {
                clickListener?.confirm()
                dismissAllowingStateLoss()
            }
            tvConfirm2.setDebouncedClickListener {
                clickListener?.confirm()
                dismissAllowingStateLoss()
            }
            // cancel(false) marks an explicit cancel-button press, while cancel(true) below marks
            // a tap outside the content.
            tvCancel2.setDebouncedClickListener {
                clickListener?.cancel(false)
                dismissAllowingStateLoss()
            }
            // The empty handler consumes taps inside the content area so they do not fall through
            // to the root handler, which would cancel the dialog.
            llContent.setDebouncedClickListener {
                // 点击内容区域，不做处理
            }
            root.setDebouncedClickListener {
                // 点击非内容区域，取消
                clickListener?.cancel(true)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun getPageName(): String = ""

    override fun getAnimStyle() = R.style.HintDialogAnim

    /**
     * The dialog is shown only when the context resolves to a live FragmentActivity; otherwise the
     * call does nothing.
     */
    fun showInActivity(context: Context) {
        if (ActivityUtils.isActivityAlive(context)) {
            val mContext = ActivityUtils.getActivityByContext(context)
            if (mContext is FragmentActivity) {
                show(mContext.supportFragmentManager, "CommonAppHintDialog")
            }
        }
    }

    companion object {

        /**
         * Single-button variant: the empty cancel text selects the one-button layout in
         * onWindowReady.
         */
        fun create(
            title: String,
            btnConfirmText: String,
            callback: DialogClickListener
        ): CommonAppHintDialog =
            createWithCancel(title, btnConfirmText, "", callback)

        fun createWithCancel(
            title: String,
            btnConfirmText: String,
            btnCancelText: String,
            callback: DialogClickListener
        ) = CommonAppHintDialog().apply {
            arguments = bundleOf(
                "argTitle" to title,
                "argBtnText" to btnConfirmText,
                "argBtnCancelText" to btnCancelText
            )
            // The listener is held on the instance, not in the arguments bundle.
            clickListener = callback
        }
    }

    /**
     * Click handlers call the listener before dismissAllowingStateLoss, so confirm or cancel
     * arrives before this dismiss callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.dismiss()
        clickListener = null
    }
}
