/*
 * Shows a guide dialog that points the user to the download page. It hands its views, ring
 * animation and tip audio to the abstract ring-guide base class through the overridden getters and
 * hooks. show waits 500 ms and then replaces any instance already under the class-name tag. On
 * window ready it reports the dialog's appearance and posts PackageGameDialogStateEvent(true); the
 * close paths post it with false. The hang-up button, the hot area and the bounce icon each
 * dismiss with animation and then route to the download parent page, while the close button only
 * dismisses.
 */
package com.ralbetec.jalnoren.base.packagegame.guide.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPackageGameGuideDialogDownloadPageBinding
import com.ralbetec.jalnoren.base.dialog.comment.ICommentDialogCallback
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import org.greenrobot.eventbus.EventBus

class PackageGameDownloadPageGuideDialog : AbstractPackageGameRingGuideDialog<CommonPackageGameGuideDialogDownloadPageBinding>() {

    companion object {
        /**
         * The check runs after the delay, so if the manager's state was saved or it was destroyed
         * by then, nothing is shown and the callback is never attached.
         */
        fun show(fm: FragmentManager, callback: ICommentDialogCallback?, source: String?){
            Utils.runOnUiThreadDelayed({
                if (!fm.isStateSaved && !fm.isDestroyed) {
                    showDialogNow(fm, callback)
                }
            },500)
        }


        private fun showDialogNow(fm: FragmentManager, callback: ICommentDialogCallback?) {
            // The same simple-name tag is used for show below, so a repeated call removes the
            // earlier instance instead of stacking a second one.
            val dialog = fm.findFragmentByTag(PackageGameDownloadPageGuideDialog::class.java.simpleName)
            if (dialog != null) {
                fm.beginTransaction().remove(dialog).commitAllowingStateLoss()
            }
            val args = Bundle()
            PackageGameDownloadPageGuideDialog().apply {
                setCallback(callback)
                // The path is captured once, at show time, and every report from this dialog sends
                // it as its last argument.
                setPagePath(PathHelper.path)
                arguments = args
            }.show(fm, PackageGameDownloadPageGuideDialog::class.java.simpleName)
        }
    }

    private var callback:ICommentDialogCallback? = null
    /**
     * Starts as an empty string, but setPagePath can replace it with null.
     */
    private var pagePath: String? = ""
    private var dismissable = false
    /**
     * Passed to the base class through getAudioId.
     */
    private val tipResId:Int = R.raw.package_game_guide_download_page_dialog_tip

    override fun onWindowReady() {
        super.onWindowReady()

        SharjahUtils.reportPopupClick(
            "下载页引导弹窗",
            "下载页引导弹窗-出现", null,
            pagePath
        )
        // Pairs with the false event posted from the close button or from dismissDialog2.
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(true))

        //点击事件事件
        binding?.apply {

            //根布局点击事件
            root.setDebouncedClickListener {

            }

            svgaRing.setDebouncedClickListener {

            }

            //关闭点击
            ivClose.setDebouncedClickListener {
                // The callback and report below sit outside the block given to dismissWithAnim, so
                // they do not wait for it to run.
                dismissWithAnim(){
                    dismissAllowingStateLoss()
                }
                callback?.onFeedbackClick()

                SharjahUtils.reportPopupClick(
                    "下载页引导弹窗",
                    "下载页引导弹窗-点击关闭按钮", null,
                    pagePath
                )
                EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
            }

            //挂机中心点击
            ivHangUp.setDebouncedClickListener {
                dismissWithAnim(){
                    dismissAllowingStateLoss()
                    // Navigation runs inside the block, after dismissAllowingStateLoss. This route
                    // carries only the source, while the hot area and the icon also pass
                    // currentTab.
                    PageRouterFix.build("/mytab/download_parent")
                        ?.withString("source", "下载页引导弹窗")
                        ?.navigation()
                }

                callback?.onStoreClick()


                SharjahUtils.reportPopupClick(
                    "下载页引导弹窗",
                    "下载页引导弹窗-点击进入按钮", null,
                    pagePath
                )
            }

            //热区点击
            viewHotArea.setDebouncedClickListener {
                dismissWithAnim(){
                    dismissAllowingStateLoss()
                    PageRouterFix.build("/mytab/download_parent")
                        ?.withString("source", "下载页引导弹窗")
                        ?.withString("currentTab", "下载页-游戏")
                        ?.navigation()
                }

                callback?.onStoreClick()


                SharjahUtils.reportPopupClick(
                    "下载页引导弹窗",
                    "下载页引导弹窗-手动进入", null,
                    pagePath
                )
            }

            //下载页图标点击
            getBounceView()?.setDebouncedClickListener {
                dismissWithAnim(){
                    dismissAllowingStateLoss()
                    PageRouterFix.build("/mytab/download_parent")
                        ?.withString("source", "下载页引导弹窗")
                        ?.withString("currentTab", "下载页-游戏")
                        ?.navigation()
                }

                callback?.onStoreClick()


                SharjahUtils.reportPopupClick(
                    "下载页引导弹窗",
                    "下载页引导弹窗-手动进入", null,
                    pagePath
                )
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommonPackageGameGuideDialogDownloadPageBinding {
        return CommonPackageGameGuideDialogDownloadPageBinding.inflate(inflater, container, false)
    }

    fun setCallback(callback: ICommentDialogCallback?) {
        this.callback = callback
    }

    fun setPagePath(pagePath: String?) {
        this.pagePath = pagePath
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Stops the SVGA animation on ivDownloadPage when the view is torn down.
        binding?.ivDownloadPage?.clearAnimation()
    }

    override fun enableClickable() {
        super.enableClickable()
        // Resets the icon to frame 0 without playing, each time the base class enables clicks.
        binding?.ivDownloadPage?.stepToFrame(0, false)
    }

    override fun getExtraAlphaView(): View? {
        return binding?.ivClose
    }

    override fun getBounceView(): View? {
        return binding?.ivDownloadPage
    }

    override fun getAudioId(): Int {
        return tipResId
    }

    override fun getClickableView(): View? {
        return binding?.ivHangUp
    }

    /**
     * dismissable is only ever initialised to false in this class.
     */
    override fun isSwayEnabled(): Boolean {
        return dismissable
    }

    override fun getRingSvgaView(): SVGAImageView? {
        return binding?.svgaRing
    }

    override fun dismissDialog2() {
        // canDismiss comes from the base class. Clearing it here means the close report and the
        // false event fire only on the first call, while super.dismissDialog2 runs on every call.
        if(canDismiss){
            canDismiss = false

            SharjahUtils.reportPopupClick(
                "下载页引导弹窗",
                "下载页引导弹窗-关闭", null,
                pagePath
            )
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
        }

        super.dismissDialog2()
    }

    override fun onBounceEnd() {
        super.onBounceEnd()
        // The icon's own animation starts only after the base class's bounce has ended.
        binding?.ivDownloadPage?.startAnimation()
    }

    override fun onAudioCompleted() {
        super.onAudioCompleted()
        // Once the tip audio completes, the ring jumps to its end (100 percent) without playing
        // the frames in between.
        getRingSvgaView()?.stepToPercentage(100.0, false)
    }
}
