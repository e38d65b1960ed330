/*
 * Policy dialog whose buttons report to an AbstractVideoPolicyDialogInterrupt. Back reports a
 * dismiss. A root or lock tap runs a parent check and, on success, confirms and closes. Modify
 * runs a parent check and opens the settings route. newInstance keeps the interrupt as a field,
 * and every dismissal ends in onDismiss calling onPolicyDialogShow.
 */
package com.ralbetec.jalnoren.android.videoplay.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.apt_annotation.Analyse
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.videoplay.databinding.VideoViewVideoPlayerWatchTimeBinding
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.framework.widget.BaseAppDialogFragment
import com.ralbetec.jalnoren.base.parentcheck.OnResultCallback
import com.ralbetec.jalnoren.base.parentcheck.ParentCheckArgs
import com.ralbetec.jalnoren.base.parentcheck.ParentChecker
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.video.itfs.AbstractVideoPolicyDialogInterrupt

@Analyse
class WatchTimePolicyInterruptDialog :
    BaseAppDialogFragment<VideoViewVideoPlayerWatchTimeBinding>() {

    /**
     * Not kept in arguments or saved state, so after the framework recreates the dialog it is null
     * and every interrupt?. call does nothing.
     */
    var interrupt: AbstractVideoPolicyDialogInterrupt? = null
    override fun getPageName(): String {
      return ""
    }

    companion object {

        fun newInstance(
            args: Bundle?,
            interrupt: AbstractVideoPolicyDialogInterrupt?
        ): WatchTimePolicyInterruptDialog {
            val newInstance = WatchTimePolicyInterruptDialog()
            newInstance.arguments = args
            newInstance.interrupt = interrupt
            return newInstance
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        binding?.apply {
            videoIvVideoPlayerWatchTimeBack.setDebouncedClickListener { onBackClick(it) }
            root.setDebouncedClickListener { onRootClick(it) }
            videoTvVideoPlayerWatchTimeLock.setDebouncedClickListener { onLockClick(it) }
            videoTvVideoPlayerWatchTimeModify.setDebouncedClickListener { onModifyClick(it) }
            UIUtils.syncViewWidths(
                videoTvVideoPlayerWatchTimeLock,
                videoTvVideoPlayerWatchTimeModify,
                0
            )
        }
    }


    /**
     * Plays the click sound and reports onPolicyDialogDismiss, but does not close the dialog; it
     * stays open unless something else dismisses it.
     */
    private fun onBackClick(it: View?) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        interrupt?.onPolicyDialogDismiss()
    }

    /**
     * The close also reaches onDismiss, so the interrupt is told both onPolicyDialogDismiss and
     * onPolicyDialogShow.
     */
    override fun dismissDialog() {
        dismissAllowingStateLoss()
        interrupt?.onPolicyDialogDismiss()
    }

    /**
     * A tap anywhere on the root does the same as the lock button.
     */
    private fun onRootClick(it: View) {
        this.unlockAndContinue()
    }

    private fun onLockClick(it: View) {
        this.unlockAndContinue()
    }

    private fun onModifyClick(it: View) {
        this.turnToSetting()
    }

    /**
     * The report is sent before the check, so it counts attempts, not successes. On success the
     * interrupt confirms before the dialog closes. A cancel leaves the dialog open.
     */
    private fun unlockAndContinue() {
        interrupt?.reportDownload("休息提醒页-解锁继续播放", 0, 0)
        ParentChecker.show(
            ActivityUtils.getActivityByContext(activity),
            ParentCheckArgs("", "休息提醒页-解锁继续播放", false),
            object : OnResultCallback() {
                override fun onSuccess(data: Intent?) {
                    interrupt?.onPolicyDialogConfirm()
                    dismissAllowingStateLoss()
                }

                override fun onCancel(data: Intent?) {
                }
            }
        )
    }

    /**
     * Same parent check, but with true as its last argument; success opens the settings route
     * while this dialog stays shown.
     */
    private fun turnToSetting() {
        interrupt?.reportDownload("休息提醒页-修改时长", 0, 0)
        ParentChecker.show(
            ActivityUtils.getActivityByContext(activity),
            ParentCheckArgs("", "休息提醒页-修改时间", true),
            object : OnResultCallback() {
                override fun onSuccess(data: Intent?) {
                    PageRouterFix.build("/mytab/setting")?.navigation()
                }

                override fun onCancel(data: Intent?) {
                }
            }
        )
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoViewVideoPlayerWatchTimeBinding {
        return VideoViewVideoPlayerWatchTimeBinding.inflate(inflater, container, false)
    }

    /**
     * Runs on every dismissal path, including after a successful unlock and after dismissDialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        interrupt?.onPolicyDialogShow()
    }


}
