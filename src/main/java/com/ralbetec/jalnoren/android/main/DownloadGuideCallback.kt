/*
 * Decides whether the home screen may show the download guide, and reacts when the guide appears
 * or closes. shouldShowGuide runs four checks in order, returns false at the first one that fails,
 * and logs which check it was. The show and dismiss hooks hand off to the activity's guide page,
 * the login dialog and the tab guide manager.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.guide.ifs.IDownloadGuideCallback
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.core.service.dialog.HomeLoginDialog

/**
 * 下载引导回调实现
 */
internal class DownloadGuideCallback(private val activity: MainActivity) : IDownloadGuideCallback {
    override fun shouldShowGuide(): Boolean {
        // A nonzero translationY means the top toolbar is shifted, so the download button is not
        // fully on screen. The value is compared exactly against 0f.
        if (0f != activity.requireBinding().topToolbar.root.translationY) {
            L.log("fun_dialog_manage", "[新版下载引导] false 下载按钮没有完全展示")
            return false
        }
        if (activity.isCurrentOfflineMode()) {
            L.log("fun_dialog_manage", "[新版下载引导] false 当前离线模式，不要展示引导")
            return false
        }
        if (activity.isOfflineEntranceVisible()) {
            L.log("fun_dialog_manage", "[新版下载引导] false 当前离线模式入口，不要展示引导")
            return false
        }
        if (activity.isTransitionAnimating()) {
            L.log("fun_dialog_manage", "[新版下载引导] false 正在转场动画")
            return false
        }
        L.log("fun_dialog_manage", "[新版下载引导] 首页条件通过")
        return true
    }

    override fun onGuideShown() {
        activity.downloadPageMainGuide.startGuide()
    }

    override fun onGuideDismissed() {
        HomeLoginDialog.show(activity.supportFragmentManager)
        activity.tabGuideManager?.setSkipGuide(true)
        SoundUtil.play2(SoundMp3Const.getClickSound())
    }
}
