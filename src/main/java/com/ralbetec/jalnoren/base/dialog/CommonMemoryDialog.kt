/*
 * Shows a fixed low-memory notice with one confirm button and reads no arguments. The listener
 * given to create receives confirm, or cancel(true) for a tap outside the content, and then the
 * dialog dismisses. onDismiss reports dismiss and releases the listener.
 */
package com.ralbetec.jalnoren.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonMemoryDialogBinding
import com.ralbetec.jalnoren.base.dialog.listener.DialogClickListener
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment

/**
 * 描述：通用的应用内弹窗 内存使用不足
 */
class CommonMemoryDialog : BaseAppDialogFragment<CommonMemoryDialogBinding>() {

    /**
     * Assigned only in create and set to null in onDismiss.
     */
    private var clickListener: DialogClickListener? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        rootViewGroup: ViewGroup?
    ): CommonMemoryDialogBinding {
        return CommonMemoryDialogBinding.inflate(inflater, rootViewGroup, false)
    }

    /**
     * Nothing to load, because create passes no arguments.
     */
    override fun onInitData(bundle: Bundle?) {
    }

    override fun onWindowReady() {
        val binding = binding ?: return

        binding.tvConfirm.setDebouncedClickListener {
            clickListener?.confirm()
            dismissAllowingStateLoss()
        }
        // This handler consumes taps on the content so they do not reach the root handler, which
        // cancels the dialog.
        binding.llContent.setDebouncedClickListener {
            // 点击内容区域，不做处理
        }
        binding.root.setDebouncedClickListener {
            // 点击非内容区域，取消
            clickListener?.cancel(true)
            dismissAllowingStateLoss()
        }
    }

    override fun getPageName(): String = ""

    override fun getAnimStyle() = R.style.HintDialogAnim

    /**
     * Does nothing unless the context maps to a live FragmentActivity.
     */
    fun showInActivity(context: Context) {
        if (ActivityUtils.isActivityAlive(context)) {
            val mContext = ActivityUtils.getActivityByContext(context)
            if (mContext is FragmentActivity) {
                show(mContext.supportFragmentManager, "CommonMemoryDialog")
            }
        }
    }

    companion object {

        fun create(callback: DialogClickListener) = CommonMemoryDialog().apply {
            clickListener = callback
        }
    }

    /**
     * Clearing the listener after the dismiss callback means later clicks reach no one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener?.dismiss()
        clickListener = null
    }
}
