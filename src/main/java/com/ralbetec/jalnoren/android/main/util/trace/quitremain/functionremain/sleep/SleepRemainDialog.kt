/*
 * Shows a sleep-reminder dialog fragment that reports an event for each user action through
 * UmengAssistHelper.eventPot. inflateContentView inflates the layout, reports that the dialog was
 * shown, captures the reminder config, wires four click targets and attaches a back-key listener.
 * The watch button opens the sleep page and then dismisses. Close and the shaded area only
 * dismiss, while exit stops audio and finishes the host activity. Each dismissal reaches
 * onDismiss, which writes the captured config back through FunctionRemainManager.updateRemain.
 */
package com.ralbetec.jalnoren.android.main.util.trace.quitremain.functionremain.sleep

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.core.BaseApplication
import com.ralbetec.jalnoren.core.service.ModuleRouter
import com.ralbetec.jalnoren.core.service.globalconfig.functionremainconfig.FuntionRemainConfig
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment

import com.ralbetec.android.analysis.helper.UmengAssistHelper
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.audio.service.AudioPlayHelper

import remain.FunctionRemainManager

class SleepRemainDialog : BaseDialogFragment() {
    /**
     * 是否按了返回键
     */
    private var backKeyPressed = false

    /**
     * 配置
     */
    private var remainConfig: FuntionRemainConfig? = null

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_button).setOnClickListener {
            onWatchClick(it)
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        view.findViewById<ConstraintLayout>(R.id.common_cl_root).setOnClickListener {
            //阴影部分点击
            onShadowClick(it)
        }
        view.findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            onExitClick(it)
        }
    }

    /**
     * Holds views keyed by view id; onDestroyView empties it so no views are kept after the view
     * is torn down.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 点击 X
     */
    private fun onCloseClick(view: View) {
        /**
         * 弹窗，点击x
         */
        UmengAssistHelper.eventPot("禁看时间设置", "点击x")
        // dismissAllowingStateLoss still dismisses when the instance state is already saved, and
        // it routes through onDismiss so the reminder update is recorded.
        dismissAllowingStateLoss()
    }

    /**
     * 点击阴影部分
     */
    private fun onShadowClick(view: View) {
        /**
         * 弹窗，点击阴影部分
         */
        UmengAssistHelper.eventPot("禁看时间设置", "点击阴影部分")

        dismissAllowingStateLoss()
    }

    /**
     * 点击退出
     */
    private fun onExitClick(view: View) {
        /**
         * 弹窗，点击退出
         */
        UmengAssistHelper.eventPot("禁看时间设置", "点击退出")

        // Playback is stopped through the application context before the activity finishes.
        AudioPlayHelper.stopPlay(BaseApplication.getContext().applicationContext)
        activity?.finish()
    }

    private fun onWatchClick(view: View) {
        /**
         * 弹窗，点击观看
         */
        UmengAssistHelper.eventPot("禁看时间设置", "点击观看")
        // Navigation is started before the dismiss, while the fragment is still attached.
        jumpToSleepPage()
        dismissAllowingStateLoss()
    }

    /**
     * 跳转到睡眠页面
     */
    private fun jumpToSleepPage() {
        ModuleRouter.getInstance().build("/mytab/sleep")
                .withString("fromSource", "SleepRemainDialog")
                .navigation()
    }

    /**
     * 绑定事件监听
     */
    private fun bindKeyListener() {
        // If dialog is null at this point, no listener is set and back presses are not reported.
        dialog?.setOnKeyListener { di: DialogInterface, i: Int, event: KeyEvent ->
            onKeyEvent(di, i, event);
        };
    }

    /**
     * 在此处收集事件
     */
    private fun onKeyEvent(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        // A single back press delivers an ACTION_DOWN and then an ACTION_UP, so the event is
        // reported on the up only after a down has been seen here.
        if (i == KeyEvent.KEYCODE_BACK) {
            /**
             * 一次完整的按键执行两次，只须确保在返回键分别按下弹起时，是同一个按键即可
             */
            if (event.action == KeyEvent.ACTION_DOWN) {
                backKeyPressed = true
            } else if (event.action == KeyEvent.ACTION_UP && backKeyPressed) {
                /**
                 * 弹窗，点击物理返回键
                 */
                UmengAssistHelper.eventPot("禁看时间设置", "点击物理返回键")

            }
        }
        // Returning false for every key leaves default handling in place, so the back key still
        // reaches the dialog's normal cancel behaviour.
        return false;
    }

    override fun inflateContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.main_quit_sleep_remain_dialog, group, false)
        /**
         * 弹窗展示
         */
        UmengAssistHelper.eventPot("禁看时间设置", "弹窗")

        // The config is captured once per inflate; if it is null, onDismiss skips the update.
        remainConfig = FunctionRemainManager.getRemainConfig()
        initView(view)

        //监听返回键
        bindKeyListener()

        return view
    }

    /**
     * 真实消失
     */
    override fun onDismiss(dialog: DialogInterface) {
        L.debug("RemainQuitAPI", "onDismiss  $remainConfig")
        //弹窗消失，记录
        remainConfig?.let {
            // Passes true together with the remain value captured at show time, not a value read
            // again at dismissal.
            FunctionRemainManager.updateRemain(true, it.remain)
        }
        super.onDismiss(dialog)
    }


    /**
     * 清除缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
