/*
 * A ring-style guide dialog that opens the built-in package game. When its window is ready, it
 * reports that it appeared and posts an EventBus state event with true. Taps on the hang-up image,
 * the hot area or the bounce view play the dismiss animation, then launch the game from the stored
 * download bean. When the guide audio finishes, the same launch runs on its own. The companion
 * show method waits 500 ms on the UI thread, replaces any dialog under the same tag, then injects
 * the callback, bean and source tag.
 */
package com.ralbetec.jalnoren.base.packagegame.guide.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPackageGameInsideGuideDialogBinding
import com.ralbetec.jalnoren.base.dialog.comment.ICommentDialogCallback
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.pe.bean.PackageInfoBean
import com.ralbetec.jalnoren.base.pe.config.AreaConfig
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector
import org.greenrobot.eventbus.EventBus

class PackageGameInsideGuideDialog : AbstractPackageGameRingGuideDialog<CommonPackageGameInsideGuideDialogBinding>() {

    /**
     * Set before the dialog is shown; onStoreClick runs right after a manual tap, without waiting
     * for the dismiss animation.
     */
    private var callback: ICommentDialogCallback? = null
    /**
     * If this stays null, every dismiss path still closes the dialog but launches nothing.
     */
    private var downloadBean: PackageDownloadBean? = null
    /**
     * Passed as the last argument of every popup report this dialog sends.
     */
    var sourceTag: String = ""
    override fun getExtraAlphaView(): View? = null

    override fun getBounceView(): View? = binding?.flPackageGameInner

    override fun getAudioId(): Int = R.raw.package_game_guide_inside_dialog_tip

    override fun getClickableView(): View? = binding?.ivHangUp

    override fun isSwayEnabled(): Boolean = true

    override fun getRingSvgaView(): SVGAImageView? = binding?.svgaRing

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): CommonPackageGameInsideGuideDialogBinding {
        return CommonPackageGameInsideGuideDialogBinding.inflate(inflater, container, false)
    }

    fun setCallback(callback: ICommentDialogCallback?) {
        this.callback = callback
    }

    fun setDownloadBean(downloadBean: PackageDownloadBean?) {
        this.downloadBean = downloadBean
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
    }

    /**
     * Clearing canDismiss first means dismissDialog2, if reached during this exit, skips its close
     * report and its false state event.
     */
    override fun onAudioCompleted() {
        SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-自动进入", null, sourceTag)
        canDismiss = false
        dismissWithAnim {
            dismissAllowingStateLoss()
            dismissWithLaunchGame("内置子包引导弹窗-自动")
        }
    }

    override fun onSequenceEnd() {
    }

    override fun onWindowReady() {
        super.onWindowReady()
        SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-出现", null, sourceTag)
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(true))
        PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markInnerPackageGuideShown()
        // The root and the decorative ring get empty listeners, so taps on them do nothing.
        binding?.run {
            //容器点击
            root.setDebouncedClickListener { }

            //装饰圆点击
            svgaRing.setDebouncedClickListener { }

            //内图点击
            ivHangUp.setDebouncedClickListener {
                SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-点击进入按钮", null, sourceTag)
                dismissWithAnim {
                    dismissAllowingStateLoss()
                    dismissWithLaunchGame(tip = "内置子包引导弹窗-手动")
                }
                callback?.onStoreClick()
            }

            // Unlike the hang-up image, the hot area clears canDismiss before animating, as the
            // audio and bounce-view paths do.
            viewHotArea.setDebouncedClickListener {
                SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-手动进入", null, sourceTag)
                canDismiss = false
                dismissWithAnim {
                    dismissAllowingStateLoss()
                    dismissWithLaunchGame(tip = "内置子包引导弹窗-手动")
                }
                callback?.onStoreClick()
            }
        }
        // The bounce view is flPackageGameInner; this path sends its report inside the animation
        // callback, after dismissal, not before it.
        getBounceView()?.run {
            setDebouncedClickListener {
                canDismiss = false
                dismissWithAnim {
                    dismissAllowingStateLoss()
                    dismissWithLaunchGame(tip = "内置子包引导弹窗-手动")
                    SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-手动进入", null, sourceTag)
                }
                callback?.onStoreClick()
            }
        }
    }

    /**
     * The guard makes the close report and the false state event fire at most once, since
     * canDismiss is cleared here. Any later call, or a call after a launch path cleared the flag,
     * only reaches super.
     */
    override fun dismissDialog2() {
        if (canDismiss) {
            canDismiss = false
            SharjahUtils.reportPopupClick("内置子包引导弹窗", "内置子包引导弹窗-关闭", null, sourceTag)
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
        }
        super.dismissDialog2()
    }

    /**
     * Launches only when both the bean and the context are non-null. Once the fragment has no
     * context, the dialog simply closes.
     */
    private fun dismissWithLaunchGame(tip:String) {
        //跳转
        downloadBean?.let { bean ->
            context?.let { context ->
                launchPackageGame(context, bean, tip = tip)
            }
        }
    }

    /**
     * The tip doubles as the page name, so an audio-driven exit opens with the "自动" tip and a tap
     * with the "手动" one. The area config is a fixed "none" module with an empty name, and the game
     * is always opened as offline.
     */
    private fun launchPackageGame(context: Context, bean: PackageDownloadBean, tip: String) {
        PackageGameUtil.openPackageGame(
            context = context,
            areaConfig = AreaConfig(moduleCode = "none", areaName = ""),
            packageInfoBean = PackageInfoBean.fromPackageDownloadBean(bean),
            pageName = tip,
            isFreeLimited = bean.isFreeLimit,
            isVip = bean.isVip,
            isOfflineGame = true
        )
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            insidePackageDownloadBean: PackageDownloadBean,
            callback: ICommentDialogCallback?,
            sourceTag: String?
        ) {
            // The sourceTag argument is not forwarded; showDialogNow takes the tag from
            // PathHelper.path when it runs.
            Utils.runOnUiThreadDelayed({ showDialogNow(fragmentManager, callback, insidePackageDownloadBean) }, 500
            )
        }

        private fun showDialogNow(
            fragmentManager: FragmentManager,
            callback: ICommentDialogCallback?,
            insidePackageDownloadBean: PackageDownloadBean
        ) {
            // DialogFragment.show commits normally, which throws once state is saved, so a delayed
            // call arriving after onSaveInstanceState is dropped.
            if (fragmentManager.isStateSaved) return
            // Any earlier instance under the same tag is removed first, so at most one of these
            // dialogs is added by this method.
            val fragment = fragmentManager.findFragmentByTag("PackageGameInnerGuideDialog")
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            val arg = Bundle()
            val dialog = PackageGameInsideGuideDialog()
            dialog.setCallback(callback)
            dialog.setDownloadBean(insidePackageDownloadBean)
            dialog.sourceTag = PathHelper.path
            dialog.arguments = arg
            dialog.show(fragmentManager, "PackageGameInnerGuideDialog")
        }
    }

}
