/*
 * Shows a one-time SVGA guide animation over the home login icon after a video or game download
 * has finished while the user was away from the download page. Construction registers on EventBus,
 * wipes several "GuideSP" keys and arms pendingDisplay. The download handlers then set
 * SP_CAN_SHOW_IN_HOME to true and stop listening. attach gates on canShow and builds and preloads
 * the view. startGuide plays the animation and consumes the SP flag. hideGuide tears down the
 * view, callback, lifecycle observer and EventBus registration when the guide is tapped, on login
 * or VIP changes, on entering the download page, or on destroy.
 */
package com.ralbetec.jalnoren.base.guide

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.util.ActivityTaskUtils
import com.ralbetec.jalnoren.android.download.DownloadInfo
import com.ralbetec.jalnoren.android.download.event.DownloadEvent
import com.ralbetec.jalnoren.android.download.state.DownloadState
import com.ralbetec.jalnoren.android.mytab.download.DownloadParentActivity
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.constants.SvgaPathRepository
import com.ralbetec.jalnoren.base.dialog.chain.IDialogGuideTask
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.guide.ifs.IDownloadGuideCallback
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadEvent
import com.ralbetec.jalnoren.base.utils.SvgaUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.event.DownloadActivityEnterEvent
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页新版下载引导（营火虫）
 */
class DownloadGuidePageMain : LifecycleEventObserver, IDialogGuideTask {

    /**
     * All keys live in the "GuideSP" store; SP_DOWNLOAD_LAUNCH_COUNT_3 is also read by
     * DownloadGuidePageVideoPlay when it is constructed.
     */
    companion object {
        //首页（首页/专区）-下载引导 计数
        const val SP_DOWNLOAD_LAUNCH_COUNT_3 = "downloadGuide_firstLaunchCountHigher1720"

        //首页（首页/专区）已经使用营火虫展示过
        private const val SP_SHOWN_IN_LIFETIME = "downloadGuide_show_page_main"

        //首页 是否可以使用
        private const val SP_CAN_SHOW_IN_HOME: String = "downloadGuide_main_download_can_show"


        //首页（首页/专区）  首页引导（营火虫）-视频下载完成
        const val SP_EVENT_GUIDE_DOWNLOAD_FINISH = "downloadGuide_trigger_download"

        //首页（首页/专区）  首页引导（营火虫）-点击下载入口
        const val SP_CLICK_ENTRANCE = "downloadGuide_main_download_entrance_clicked"
    }

    // 已展示
    private var shown = false

    //   已开始引导动画
    private var guideStarted = false

    // 营火虫视图
    private var guideView: SVGAImageView? = null

    /**
     * Optional host hook that can veto showing and is told when the asset loads or the guide is
     * dismissed; hideGuide clears it.
     */
    private var callback: IDownloadGuideCallback? = null
    /**
     * Gate for both download handlers: true means the next finished download may set the SP flag,
     * and it drops to false once that happens.
     */
    private var pendingDisplay = false

    /**
     * The key "downloadGuide_pageMain" is what hasSvga and showSvga look up, so it must match this
     * map entry.
     */
    private val utils by lazy {
        SvgaUtils(hashMapOf(
            // 配置svga路径
            "downloadGuide_pageMain" to SvgaPathRepository.svgaPath("download_guide_page_main.svga")
        ))
    }

    init {
        L.log("fun_dialog_manage", "[新版下载引导] register")

        // Registering here means finished downloads are observed from construction on, even before
        // attach is called.
        registerEventBus()
        // 把营火虫实效的状态重置
        getSp().remove(SP_DOWNLOAD_LAUNCH_COUNT_3)
        // SP_CAN_SHOW_IN_HOME is not removed here, so a flag set by an earlier instance survives,
        // while the launch count restarts from 0.
        getSp().remove(SP_SHOWN_IN_LIFETIME)
        getSp().remove(SP_EVENT_GUIDE_DOWNLOAD_FINISH)
        getSp().remove(SP_CLICK_ENTRANCE)
        // 默认监听下载完成，以便标记可展示
        pendingDisplay = true
    }

    /**
     * 首页：是否可以展示
     * 回调允许展示、本次未展示过，且SP中标记可以展示
     */
    override fun canShow(): Boolean {
            // 回调可拦截展示
            if (callback != null) {
                // A veto from the callback wins before the shown flag or the SP flag are
                // consulted.
                if (!callback!!.shouldShowGuide()) {
                    return false
                }
            }
            if (!shown && canShowGuide()) {
                L.log("fun_dialog_manage", "[新版下载引导] 可以展示")
                return true
            }
            L.log("fun_dialog_manage", "[新版下载引导] false 已展示过：" + shown + ",是否可以展示(SP): " + canShowGuide())
            return false
        }

    /**
     * 未展示过且SP标记可展示时，重新监听下载完成并清除SP标记
     */
    private fun markReadyToShow() {
        // This only acts when the flag is already true: it clears the flag and re-arms listening.
        // For example, flag true → false with pendingDisplay true, and a new finished download is
        // needed to set it back to true.
        if (!shown && canShowGuide()) {
            pendingDisplay = true // 重新监听下载完成
            setCanShowInSp(false)
        }
    }

    private fun getSp(): SpUtil = SpUtil.getInstance("GuideSP")


    override val guideType: String
        get() = "guide_download"

    /**
     * The callback is notified first because hideGuide sets callback to null.
     */
    private fun onGuideClicked(v: View) {
        if (callback != null) {
            callback!!.onGuideDismissed()
        }
        hideGuide()
    }

    /**
     * Goes straight to startGuide without re-checking canShow; with no view it still marks the
     * guide as shown and clears the SP flag.
     */
    override fun show() {
        startGuide()
    }

    // 累加计数
    fun incrementLaunchCount() {
        // A missing key counts as 0, so the first call stores 1; a stored 2 becomes 3.
        var count = getSp().getInt(SP_DOWNLOAD_LAUNCH_COUNT_3, 0)
        count++
        getSp().putInt(SP_DOWNLOAD_LAUNCH_COUNT_3, count)
    }

    /**
     * 首页（首页/专区）SP中是否标记可以展示
     */
    fun canShowGuide(): Boolean {
        // The default is false, so the guide appears only after a download handler has set the
        // flag.
        return getSp().getBoolean(SP_CAN_SHOW_IN_HOME, false)
    }

    fun getCallback(): IDownloadGuideCallback? {
        return callback
    }

    // 绑定到根布局
    fun attach(root: ViewGroup, callback: IDownloadGuideCallback?) {
        (root.context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        // The lifecycle observer (added only for a LifecycleOwner context) and the callback are
        // set before the canShow check, so the veto applies and ON_DESTROY cleanup runs even when
        // no view is added.
        this.callback = callback

        if (!canShow()) {
            return
        }
        prepareGuideView(root)
    }

    fun prepareGuideView(root: ViewGroup) {
        // A repeated call never adds a second view; it only starts the guide if the asset is
        // ready.
        if (guideView != null) {
            //如果已经存在，检查动画是否已加载完成
            if (utils.hasSvga("downloadGuide_pageMain")) {
                startGuide()
            }
            return
        }

        val view = SVGAImageView(root.context).apply {
            fillMode = SVGAImageView.FillMode.Forward //动画结束后，自动暂定至最后一格
            loops = 1 // 设置只播放1次
            // No-op callback; hideGuide later sets it to null.
            callback = object : SVGACallback {
                override fun onRepeat() {
                }

                override fun onPause() {
                }

                override fun onFinished() {

                }

                override fun onStep(i: Int, v: Double) {

                }
            }
        }

        // Success only notifies the callback; it does not start the animation, so a later show()
        // or prepareGuideView call is what plays it. Errors are ignored.
        utils.setLoadListener(object : SvgaUtils.ISVGALoadListener {
            override fun onSuccess(key: String, resPath: String) {
                // SVGA加载完成后通知回调
                getCallback()?.onGuideShown()
            }

            override fun onError2(key: String, resPath: String) {
            }
        })
        utils.preloadSvgas()

        // 添加到根布局
        val size = 44f.floatDpToPx()
        // A 44dp square centred on home_iv_login by constraining all four edges; these params only
        // take effect when root is a ConstraintLayout.
        root.addView(
            view,
            ConstraintLayout.LayoutParams(size, size).apply {
                topToTop = R.id.home_iv_login
                startToStart = R.id.home_iv_login
                bottomToBottom = R.id.home_iv_login
                endToEnd = R.id.home_iv_login
            }
        )
        view.setDebouncedClickListener { v -> this.onGuideClicked(v) }

        // 保存视图引用
        guideView = view
        // 如果已经存在SVGA动画，直接启动
        if (utils.hasSvga("downloadGuide_pageMain")) {
            // When the asset is not cached yet, the view stays added but empty until something
            // starts it.
            startGuide()
        }
    }

    /**
     * 视频下载完成时标记可以展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(downloadEvent: DownloadEvent) {
        // Once a finished download has been recorded, later events are ignored until
        // markReadyToShow re-arms this.
        if (!pendingDisplay) {
            return
        }

        val downloadInfo: DownloadInfo? = downloadEvent.downloadInfo
        L.log("fun_dialog_manage", downloadInfo?.state.toString())
        // Any throwable is swallowed, so failures here never propagate into EventBus delivery.
        try {
            // 排除：当前还处于下载页面
            if (ActivityTaskUtils.getDefault().findActivity(DownloadParentActivity::class.java) != null) {
                L.log("fun_dialog_manage", "[新版下载引导]video下载完成，但是当前在下载页，不能标记")
                return
            }

            // Checked after the download-page test, so an instance that has already shown the
            // guide still logs on each event while armed.
            if (shown) {
                return
            }
            val downloadState = downloadEvent.downloadInfo?.state
            // Only FINISHED sets the flag; other states leave pendingDisplay true.
            if (downloadState == DownloadState.FINISHED) {
                L.log("fun_dialog_manage", "[新版下载引导]video下载完成，标记可以展示")
                setCanShowInSp(true)
                pendingDisplay = false
            }
        } catch (e: Throwable) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameDownloadEvent.GameDownloadStateEvent) {
        if (!pendingDisplay) {
            return
        }

        // Replayed prompt-use events (isFinished set) never mark the guide.
        if (shown || event.isFinished) {
            return
        }

        val downloadInfo = event.bean

        // Only downloadState 5 sets the flag; any other value keeps waiting.
        if (downloadInfo.downloadState == 5) {
            // 排除：当前还处于下载页面
            if (ActivityTaskUtils.getDefault().findActivity(DownloadParentActivity::class.java) != null) {
                L.log("fun_dialog_manage", "[新版下载引导]game下载完成，但是当前在下载页，不能标记")
                return
            }
            L.log("fun_dialog_manage", "[新版下载引导]game下载完成，标记可以展示")
            setCanShowInSp(true)
            pendingDisplay = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        // 登录变化时，隐藏营火虫
        hideGuide()
    }

    // 当activity销毁时彻底清掉
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        L.log("fun_dialog_manage", "[新版下载引导]onStateChanged $event")
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                hideGuide()
                // hideGuide returns before its own observer removal and unregister when there is
                // no view, so both are repeated here; the isRegistered guard makes the second
                // unregister a no-op.
                source.lifecycle.removeObserver(this)
                unregisterEventBus()
            }

            else -> Unit
        }
    }

    /**
     * 隐藏引导视图
     */
    fun hideGuide() {
        // 标记未在播放引导动画
        guideStarted = false

        // guideStarted is reset even when there is no view, and the early return then skips all
        // the remaining teardown.
        val view = guideView ?: return
        view.clearAnimation()
        view.setImageDrawable(null)
        view.callback = null // 断开 SVGA 回调对 View 的引用
        (view.parent as? ViewGroup)?.removeView(view)

        (view.context as? LifecycleOwner)?.lifecycle?.removeObserver(this@DownloadGuidePageMain)

        // Clearing the reference lets a later prepareGuideView build a fresh view.
        guideView = null
        utils.replaceLoadListener(null)
        callback = null
        // registerEventBus is only called from init, so once hidden this instance stops receiving
        // download, login and download-page events.
        unregisterEventBus()
    }

    // 保存是否可以展示
    fun setCanShowInSp(b: Boolean) {
        //保存状态
        SpUtil.getInstance("GuideSP").putBoolean(SP_CAN_SHOW_IN_HOME, b)
    }

    // 开始播放营火虫
    fun startGuide() {
        // onEvent(DownloadActivityEnterEvent) reads this to decide between hiding and re-arming.
        guideStarted = true
        guideView?.let {
            utils.showSvga(it, "downloadGuide_pageMain")
        }
        // 关闭（首页/专区）营火虫展示
        setCanShowInSp(false)
        // 关闭单次使用中营火虫展示
        shown = true
        // Written after the in-memory flag; the next construction removes this key again.
        getSp().putBoolean(SP_SHOWN_IN_LIFETIME, true)
        // 上报：营火虫出现
        SharjahUtils.reportGuideClick("下载页引导-出现")
        L.log("fun_dialog_manage", "[新版下载引导]startGuide")
    }

    // 主动重置已展示标记
    fun resetShownFlag() {
        // Within this instance, canShow can pass again only if the SP flag is true.
        shown = false
    }

    private fun registerEventBus() {
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregisterEventBus() {
        L.log("fun_dialog_manage", "[新版下载引导]unregister")

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        hideGuide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        hideGuide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadActivityEnterEvent) {
        // 已在播动画则收起
        if (guideStarted) {
            // Hiding also unregisters, so markReadyToShow is not reached on later entries.
            hideGuide()
            return
        }
        // 未在播动画：满足条件时重新等待下载完成
        markReadyToShow()
    }
}
