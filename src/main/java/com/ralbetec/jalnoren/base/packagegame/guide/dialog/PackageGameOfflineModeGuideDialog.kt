/*
 * Shows a guide dialog that offers to switch into offline mode, built on a ring-guide base class
 * that plays an audio tip and drives a ring animation. Once the window is ready it registers for
 * network-state changes, reports its appearance and posts an open-state event. It unregisters when
 * the view is destroyed. A network change that matches the callback's condition dismisses it
 * automatically. The hot area, the offline-mode image and the hang-up button all close it with an
 * animation and then navigate to the offline main page. The shared canDismiss flag makes the
 * closing report and the closed-state event fire at most once across dismissDialog2 and the
 * network path.
 */
package com.ralbetec.jalnoren.base.packagegame.guide.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.databinding.CommonPackageGameGuideDialogOfflineModeBinding
import com.ralbetec.jalnoren.base.dialog.comment.ICommentDialogCallback
import com.ralbetec.jalnoren.base.event.MediaLivePlayOrPauseEvent
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.utils.PathHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.weaknet.WeakNetHelper
import org.greenrobot.eventbus.EventBus

class PackageGameOfflineModeGuideDialog :
    AbstractPackageGameRingGuideDialog<CommonPackageGameGuideDialogOfflineModeBinding>(),
    INetWorkStateChangeListener {
    override fun isSwayEnabled(): Boolean = autoCloseOnNetwork
    private var autoCloseOnNetwork = false
    private var callback: ICommentDialogCallback? = null
    private var path: String? = ""
    private val tipRawResId = R.raw.package_game_guide_offline_dialog_tip

    fun setCommentCallback(callback: ICommentDialogCallback?) {
        this.callback = callback
    }

    fun setPagePath(path: String?) {
        this.path = path
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            callback: ICommentDialogCallback?,
            source: String?
        ) {
            val dialogTag = "PackageGameOfflineModeGuideDialog"
            // Any instance still registered under the same tag is removed first, so repeated calls
            // leave only one dialog attached to this manager.
            fragmentManager.findFragmentByTag(dialogTag)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            val args = Bundle()
            PackageGameOfflineModeGuideDialog().apply {
                setCommentCallback(callback)
                // The page path comes from PathHelper at show time, not from the source argument.
                // Every analytics report then uses it.
                setPagePath(PathHelper.path)
                arguments = args
            }.show(fragmentManager, dialogTag)
        }
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // This unregisters the listener added in onWindowReady, so network callbacks stop once the
        // view is gone.
        BBNetWorkChange.getInstance(BBModuleManager.getApp()).unregisterPageNetWorkChangeListener(this)
    }

    override fun getAudioId(): Int = tipRawResId

    override fun onAudioCompleted() {
        super.onAudioCompleted()
        // When the tip finishes, the ring jumps to its final frame without playing the rest of the
        // animation.
        getRingSvgaView()?.stepToPercentage(100.0, false)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommonPackageGameGuideDialogOfflineModeBinding {
        return CommonPackageGameGuideDialogOfflineModeBinding.inflate(inflater, container, false)
    }

    /**
     * The view getters hand binding views to the base class. Each returns null once the binding
     * has been released.
     */
    override fun getExtraAlphaView(): View? {
        return binding?.ivClose
    }

    override fun getBounceView(): View? {
        return binding?.ivOfflineMode
    }

    override fun getRingSvgaView(): SVGAImageView? {
        return binding?.svgaRing
    }

    override fun getClickableView(): View? {
        return binding?.ivHangUp
    }

    override fun onWindowReady() {
        super.onWindowReady()
        // Registration happens here rather than at creation, so network changes before the window
        // is ready cannot dismiss a dialog that is not yet shown.
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).registerPageNetWorkChangeListener(this)
        SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-出现", null, path)
        // This open-state event is paired with the false events posted when the dialog closes.
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(true))
        binding?.run {
            root.setDebouncedClickListener { onRootClick(it) }
            svgaRing.setDebouncedClickListener { onRingClick(it) }
            ivClose.setDebouncedClickListener { onCloseClick(it) }
            ivHangUp.setDebouncedClickListener { onHangUpClick(it) }
            viewHotArea.setDebouncedClickListener { onHotAreaClick(it) }
        }
        // The bounce view is the offline-mode image, so tapping it behaves like the hot area.
        getBounceView()?.setDebouncedClickListener { onOfflineModeClick(it) }
    }

    override fun dismissDialog2() {
        // Clearing the flag first means a later call, including one from the network path, skips
        // the report and event. The base dismissal still runs every time.
        if (canDismiss) {
            canDismiss = false
            SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-关闭", null, path)
            EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
        }
        super.dismissDialog2()
    }

    /**
     * Dismissal only happens when p0 is 0 and p1 is nonzero. Any other pair is ignored.
     */
    override fun netWorkStateChangeCallback(p0: Int, p1: Int) {
        if (p0 == 0 && p1 != 0) {
            // The work is posted to the UI thread because it touches fragment state and
            // animations.
            Utils.runOnUiThread {
                if (canDismiss) {
                    canDismiss = false
                    SharjahUtils.reportPopupClick(
                        "离线模式引导弹窗",
                        "离线模式引导弹窗-恢复网络自动关闭",
                        null,
                        path
                    )
                    EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
                }
                dismissFromNetworkChange()
            }
        }
    }

    private fun dismissFromNetworkChange() {
        dismissWithAnim(this::dismissAllowingStateLoss)
    }

    private fun onHotAreaClick(view: View) {
        // Dismissal and the switch to offline mode run after the animation, but the store callback below
        // fires at once, before the dialog is gone.
        dismissWithAnim {
            dismissAllowingStateLoss()
            WeakNetHelper.navigateToOfflineMain("离线模式引导弹窗")
        }
        callback?.onStoreClick()
        SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-手动进入", null, path)
    }

    private fun onCloseClick(view: View) {
        // Unlike the other buttons, this one only dismisses, with no navigation. It also posts the
        // closed-state event directly, without consulting canDismiss.
        dismissWithAnim(this::dismissAllowingStateLoss)
        callback?.onFeedbackClick()
        SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-点击关闭按钮", null, path)
        EventBus.getDefault().post(MediaLivePlayOrPauseEvent.PackageGameDialogStateEvent(false))
    }

    private fun onOfflineModeClick(view: View) {
        dismissWithAnim {
            dismissAllowingStateLoss()
            WeakNetHelper.navigateToOfflineMain("离线模式引导弹窗")
        }
        callback?.onStoreClick()
        SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-手动进入", null, path)
    }

    private fun onHangUpClick(view: View) {
        // This uses the same dismiss-then-navigate sequence as the hot area, differing only in the
        // reported label.
        dismissWithAnim {
            dismissAllowingStateLoss()
            WeakNetHelper.navigateToOfflineMain("离线模式引导弹窗")
        }
        callback?.onStoreClick()
        SharjahUtils.reportPopupClick("离线模式引导弹窗", "离线模式引导弹窗-点击进入按钮", null, path)
    }

    private fun onRingClick(view: View) {
        // Consumes taps on the ring without any action.
    }

    private fun onRootClick(view: View) {
        // Consumes background taps without any action.
    }
}
