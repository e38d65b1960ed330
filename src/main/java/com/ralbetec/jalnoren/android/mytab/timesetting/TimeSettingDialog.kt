/*
 * Shows a dialog, animated in from the bottom, where the user picks a usage limit in 5-minute
 * steps from 0 to 60 minutes and saves it through an ITimeSettingHandler chosen by mode. The
 * seekbar runs from 0 to 120 with 10 progress units per step. Every progress change, whether from
 * a drag or from the plus and minus buttons, passes through onSeekProgress. That method derives
 * currentSteps and refreshes the labels and the position marker. Confirm writes currentSteps × 5
 * minutes to the handler only when the value differs from the one loaded at open, then notifies
 * the callback.
 */
package com.ralbetec.jalnoren.android.mytab.timesetting

import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.mytab.MyTabSettingUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.android.mytab.databinding.MyTabDialogTimeSettingBinding
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.ext.setMarginByGravity
import com.ralbetec.jalnoren.base.framework.widget.BaseAnimAppDialogFragment
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import kotlin.math.roundToInt

/**
 * 时长设置弹窗
 */
internal class TimeSettingDialog : BaseAnimAppDialogFragment<MyTabDialogTimeSettingBinding>() {

    companion object {
        /**
         * 可能多次调用，需要先删除之前的
         */
        fun show(
            @TimeSettingType mode: Int,
            fragmentManager: FragmentManager,
            callback: TimeSettingDialogCallback?
        ) {
            // The removal uses commitAllowingStateLoss, so it does not throw if the manager has
            // already saved its state.
            fragmentManager.findFragmentByTag("TimeSettingDialog")?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            TimeSettingDialog().also {
                it.setDialogCallback(callback)
                // mode must be set before anything reads timeSettingHandler, because the lazy
                // handler is fixed on first access.
                it.mode = mode
                it.arguments = Bundle()
            }.show(fragmentManager, "TimeSettingDialog")
        }
    }

    private var mode = TimeSettingType.VIDEO
    /**
     * Any mode other than VIDEO selects the lite-app handler, and the choice is made only once.
     */
    private val timeSettingHandler by lazy {
        if (mode == TimeSettingType.VIDEO) {
            VideoTimeSettingHandler()
        } else {
            LiteAppTimeSettingHandler()
        }
    }

    override fun getPageName(): String = ""
    private var callback: TimeSettingDialogCallback? = null
    /**
     * These are the steps saved when the dialog opened; confirm compares against them to skip
     * unchanged writes.
     */
    private var limitSteps = 0
    /**
     * These are the steps currently shown, always derived from seekbar progress. Twelve steps is
     * the 60-minute ceiling at progress 120.
     */
    private var currentSteps = 0

    /**
     * [0,120]
     */
    private var progress = 0
    private val stepMinutes = 5
    private val maxMinutes = 120

    fun setDialogCallback(callback: TimeSettingDialogCallback?) {
        this.callback = callback
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MyTabDialogTimeSettingBinding {
        return MyTabDialogTimeSettingBinding.inflate(inflater, container, false)
    }

    override fun onDialogReady() {
        limitSteps = getHandler().getLimitSteps()
        // Each step is 10 progress units, e.g. a saved 25 minutes gives 5 steps and progress 50.
        binding?.seekbar?.progress = limitSteps * 10
        binding?.tvMax?.text = "60${getString(com.ralbetec.jalnoren.base.R.string.my_tab_time_setting_unit)}"
        // Posted to the root view so it runs after the current pass, when the seekbar width used
        // for the marker offset is available.
        binding?.root?.post {
            restoreInitialProgress()
        }

    }

    override fun onWindowReady() {
        binding?.run {
            seekbar.apply {
                max = maxMinutes
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Records whether the latest change came from a drag, so release snaps and
                    // tracks only for user input; the snap's own programmatic change then records
                    // false.
                    private var fromUser = false

                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        onSeekProgress(progress)
                        this.fromUser = fromUser
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        if (fromUser) {
                            trackEvent("滑动控制条")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Snaps to the nearest step: a release at 57 gives round(5.7) = 6,
                                // so progress 60, 6 steps, 30 minutes. The animated overload needs
                                // API 24.
                                seekBar.setProgress(
                                    (seekBar.progress / 10f).roundToInt() * 10,
                                    true
                                )
                            } else {
                                seekBar.progress = (seekBar.progress / 10f).roundToInt() * 10
                            }
                        }
                        fromUser = false
                    }
                })
            }
            ivIncrease.setOnClickListener {
                increaseStep()
            }
            ivReduce.setOnClickListener {
                decreaseStep()
            }
            tvCancel.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                callback?.onCancel()
                trackEvent("关闭")
                dismissAllowingStateLoss()
            }
            tvConfirm.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                confirm()
                dismissAllowingStateLoss()
            }
            // A tap outside the content cancels the same way as the cancel button.
            flRoot.setDebouncedClickListener {
                SoundUtil.play2(SoundMp3Const.getClickSound())
                callback?.onCancel()
                trackEvent("关闭")
                dismissAllowingStateLoss()
            }
            // Consumes clicks inside the content so they do not fall through to flRoot, whose
            // click cancels.
            clContent.setOnClickListener {  }
        }
        trackEvent("出现")
    }

    private fun restoreInitialProgress() {
        onSeekProgress(limitSteps * 10)
    }

    private fun increaseStep() {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // Setting progress re-enters onSeekProgress, which recomputes currentSteps from it and
        // refreshes the views. The buttons' enabled states keep steps within 0 to 12.
        currentSteps++
        binding?.seekbar?.progress = currentSteps * 10
        trackEvent("点击加号")
    }

    private fun decreaseStep() {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        // This follows the same path as increaseStep; the reduce button is disabled at 0 steps.
        currentSteps--
        binding?.seekbar?.progress = currentSteps * 10
        trackEvent("点击减号")
    }

    private fun trackEvent(event: String) {
        // Each event is reported as the handler's prefix, a hyphen, then the event name.
        callback?.onTrack(getHandler().getTrackPrefix() + "-${event}")
    }

    private fun confirm() {
        val value = currentSteps * stepMinutes
        trackEvent("确定${MyTabSettingUtil.formatLimitValue(value, false)}")
        // Returning after tracking means an unchanged value still logs the confirm event but skips
        // the write, the callback and the toast.
        if (currentSteps == limitSteps) {
            return
        }
        getHandler().setLimitMinutes(value)
        callback?.onTimeLimitSet(value)
        ToastUtil.showShortToast(
            BBModuleManager.getContext(),
            BBModuleManager.getContext().getString(R.string.time_limit_set_success)
        )
    }

    private fun onSeekProgress(value: Int) {
        progress = value
        // Rounds rather than truncates, so mid-drag progress 44 shows 4 steps and 45 shows 5.
        currentSteps = (value / 10f).roundToInt()
        updateViews()
        updateThumbOffset()
    }

    private fun updateThumbOffset() {
        binding?.run {
            // The padded track width minus 7dp, scaled by progress/max, gives the marker's start
            // margin. For example, with 7dp at 21px, a 300px track at progress 60 of 120 gives
            // int(0.5 × 279) = 139px.
            val seekBarWidth = seekbar.width - seekbar.paddingLeft - seekbar.paddingRight
            val thumbOffset = seekBarWidth - 7f.floatDpToPx()
            spaceRefer.setMarginByGravity(
                Gravity.START,
                (seekbar.progress.toFloat() / seekbar.max * thumbOffset).toInt()
            )
        }
    }

    private fun updateViews() {
        binding?.run {
            val showNumber = currentSteps * stepMinutes
            tvItem.setFixHeightText(MyTabSettingUtil.formatLimitValue(showNumber, true))
            ivReduce.isEnabled = currentSteps > 0
            // At 0 steps the unit label is hidden and the text drops from 30dp to 16dp.
            if (currentSteps > 0) {
                tvUnit.visibility = View.VISIBLE
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f.floatDpToPx().toFloat())
            } else {
                tvUnit.visibility = View.GONE
                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16f.floatDpToPx().toFloat())
            }
            // maxMinutes / 10 is 12 steps, which matches progress 120 and the 60 shown in tvMax.
            ivIncrease.isEnabled = currentSteps < maxMinutes / 10
            tvSubtitle.text = if (mode == TimeSettingType.VIDEO) {
                getString(R.string.my_tab_time_setting_dialog_video_subtitle)
            } else {
                getString(R.string.my_tab_time_setting_dialog_liteapp_subtitle)
            }
        }
    }

    override fun getAnimatedView(): View? {
        return binding?.clContent
    }

    override fun getAnimationDirection(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Unlike the cancel button and the outside tap, this path tracks a close but does not call
     * callback.onCancel.
     */
    override fun dismissDialog() {
        trackEvent("关闭")
        dismissAllowingStateLoss()
    }

    private fun getHandler() = timeSettingHandler
}
