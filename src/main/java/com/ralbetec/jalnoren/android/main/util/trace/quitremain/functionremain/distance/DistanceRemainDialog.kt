/*
 * Shows a dialog that points the user to the settings screen for distance reminders, with choices
 * to go there, to close, or to leave the host activity. inflateContentView reports an open event
 * and takes the current reminder config from FunctionRemainManager. It then wires the buttons and
 * the back-key listener. When the dialog is dismissed, onDismiss writes the reminder state back
 * through FunctionRemainManager.updateRemain, so the config fetched at inflation must still be
 * held then.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.functionremain.distance

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalnoren.overseas.superjojo.R
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.ModuleRouter
import com.ralbetec.jalnoren.core.service.globalconfig.functionremainconfig.FuntionRemainConfig
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper

import remain.FunctionRemainManager

class DistanceRemainDialog : BaseDialogFragment() {

    private var remainConfig: FuntionRemainConfig? = null

    /**
     * Opens the /mytab/setting route with fromSource naming this dialog; the settings button calls
     * it and then dismisses.
     */
    private fun navigateToSettings() {
        ModuleRouter.getInstance().build("/mytab/setting").withString("fromSource", "DistanceRemainDialog").navigation()
    }

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_button).setOnClickListener {
            UmengAssistHelper.eventPot("距离提醒设置", "点击去设置")
            navigateToSettings()
            dismissAllowingStateLoss()
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            UmengAssistHelper.eventPot("距离提醒设置", "点击x")
            dismissAllowingStateLoss()
        }
        view.findViewById<ConstraintLayout>(R.id.common_cl_root).setOnClickListener {
            UmengAssistHelper.eventPot("距离提醒设置", "点击阴影部分")
            dismissAllowingStateLoss()
        }
        // Exit stops audio playback and finishes the host activity instead of only dismissing.
        view.findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            UmengAssistHelper.eventPot("距离提醒设置", "点击退出")
            AudioPlayHelper.stopPlay(BaseApplication.getContext().applicationContext)
            activity?.finish()
        }
    }
    private var isKeyDown: Boolean = false


    /**
     * 绑定[dialog]的按键监听，返回false，不消费事件。
     * 主要监听返回键点击，物理返回键点击埋点统计
     */
    private fun bindKeyListener() {
        // Reports the physical back press only on an ACTION_UP that follows an ACTION_DOWN seen
        // here. It returns false, so the dialog's normal back handling still runs.
        dialog?.setOnKeyListener { di, code, event ->
            if (code == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    isKeyDown = true
                } else if (event.action == KeyEvent.ACTION_UP && isKeyDown) {
                    UmengAssistHelper.eventPot("距离提醒设置", "点击物理返回键")
                }
            }
            false
        }
    }

    override fun inflateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.main_quit_distance_remain_dialog, container, false)
        UmengAssistHelper.eventPot("距离提醒设置", "弹窗")
        // Kept so that onDismiss can pass its remain value to updateRemain.
        val config = FunctionRemainManager.getRemainConfig()
        this.remainConfig = config
        initView(view)
        bindKeyListener()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        L.debug("RemainQuitAPI", "onDismiss  ${remainConfig}")
        // This runs after the settings button, the close icon or a shadow tap dismisses the
        // dialog. If no config was loaded, nothing is written.
        remainConfig?.let {
            FunctionRemainManager.updateRemain(true, it.remain)
        }
        super.onDismiss(dialog)
    }

    private var viewCache = mutableMapOf<Int, View>()
    private fun clearViewCache() {
        viewCache.clear()
    }

}
