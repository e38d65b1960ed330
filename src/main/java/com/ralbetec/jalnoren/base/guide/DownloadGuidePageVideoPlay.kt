/*
 * Shows a full-screen, play-once SVGA guide on the video play page until the user taps it or the
 * page pauses. attach observes the host lifecycle, stores the callback, checks canShow and builds
 * the view. canShow refuses once the download entrance has been clicked (persisted in "GuideSP")
 * or once this instance has shown the guide. markDownloadClicked writes that persistent flag.
 * hideGuide removes the view, detaches the observer and drops both listeners.
 */
package com.ralbetec.jalnoren.base.guide

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.base.constants.SvgaPathRepository
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.guide.ifs.IDownloadGuideCallback
import com.ralbetec.jalnoren.base.utils.SvgaUtils
import kotlin.LazyThreadSafetyMode

class DownloadGuidePageVideoPlay : LifecycleEventObserver {

    companion object {
        //Sp-----------------------------------------------------------------
        //视频播放页-点击下载入口
        const val SP_CLICK_ENTRANCE: String = "downloadGuide_video_play_download_entrance_clicked"

        private fun getSp(): SpUtil {
            return SpUtil.getInstance("GuideSP")
        }
    }

    private var shown: Boolean = false
    private var downloadClicked: Boolean = false
    /**
     * Copied once from DownloadGuidePageMain's counter at construction, so later increments there
     * are not seen by an existing instance.
     */
    private var launchCount: Int = 0
    private var guideView: SVGAImageView? = null
    private var callback: IDownloadGuideCallback? = null

    /**
     * NONE means no locking, so the first access and all later ones must stay on one thread.
     */
    private val utils by lazy (LazyThreadSafetyMode.NONE){
        // 配置svga路径
        SvgaUtils(hashMapOf("downloadGuide_pageVideoPlay" to SvgaPathRepository.svgaPath("download_guide_page_video_play.svga")))
    }

    init {
        this.downloadClicked =
            getSp().getBoolean(SP_CLICK_ENTRANCE, false)

        this.launchCount =
            getSp().getInt(DownloadGuidePageMain.SP_DOWNLOAD_LAUNCH_COUNT_3, 0)
    }

    // ==函数=========================================================================================================
    private fun onGuideClicked(v: View) {
        // The callback is notified first because hideGuide sets callback to null.
        if (callback != null) {
            callback!!.onGuideDismissed()
        }
        hideGuide()
    }

    /**
     * 点击过下载入口就不进行弹出
     *
     * @return true 可以弹出营火虫，false不可以
     */
    val canShow: Boolean
        get() {
            if (callback != null) {
                if (!callback!!.shouldShowGuide()) {
                    return false
                }
            }
            // Persisted through SP_CLICK_ENTRANCE, so once set no later instance shows the guide
            // either.
            if (downloadClicked) {
                L.log("fun_dialog_manage", "[播放页萤火虫引导] false 点击过下载入口")
                return false
            }
            if (shown) {
                L.log("fun_dialog_manage", "[播放页萤火虫引导] false 单次使用中已经显示过")
                return false
            }
            L.log("fun_dialog_manage", "[播放页萤火虫引导] 可以展示")
            return true
        }

    fun getCallback(): IDownloadGuideCallback? {
        return callback
    }

    // 绑定到根布局
    fun attach(root: ViewGroup, callback: IDownloadGuideCallback?) {
        val context: Context = root.getContext()
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
        // Stored before the canShow check so the callback's veto applies.
        this.callback = callback

        // 是否可以弹出营火虫
        if (!this.canShow) {
            return
        }

        prepareGuideView(root)
    }

    fun prepareGuideView(root: ViewGroup) {
        // A repeated call never adds a second view; it only starts the guide if the asset is
        // cached.
        if (guideView != null) {
            //如果已经存在，检查动画是否已加载完成
            if (utils.hasSvga("downloadGuide_pageVideoPlay")) {
                startGuide()
            }
            return
        }

        // Unlike the home guide, no fill mode is set here.
        val view = SVGAImageView(root.getContext())
        view.loops = 1 // 设置只播放1次

        utils.setLoadListener(object : SvgaUtils.ISVGALoadListener {
            override fun onSuccess(key: String, resPath: String) {
                // SVGA加载完成后通知回调
                getCallback()?.onGuideShown()
            }

            override fun onError2(key: String, resPath: String) {
            }
        })
        utils.preloadSvgas()

        // The view covers the whole root, so a tap anywhere on it dismisses the guide.
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setDebouncedClickListener { v: View -> this@DownloadGuidePageVideoPlay.onGuideClicked(v) }
        // 保存视图引用
        guideView = view

        // 如果已经存在SVGA动画，直接启动
        if (utils.hasSvga("downloadGuide_pageVideoPlay")) {
            // If the asset is still loading, onSuccess only notifies the callback and the
            // animation waits for another prepareGuideView or startGuide call.
            startGuide()
        }
    }

    /**
     * 记录点击过下载入口
     */
    fun markDownloadClicked() {
        downloadClicked = true
        getSp().putBoolean(SP_CLICK_ENTRANCE, true)
    }

    fun startGuide() {
        if (guideView != null) {
            utils.showSvga(guideView!!, "downloadGuide_pageVideoPlay")
        }
        // shown is set even when no view exists, which makes canShow false from then on.
        shown = true
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_PAUSE hides; hideGuide then removes this observer, except when no view exists,
        // in which case the observer stays attached.
        if (event == Lifecycle.Event.ON_PAUSE) {
            hideGuide()
        }
    }

    fun hideGuide() {
        if (guideView == null) return
        guideView!!.clear()
        guideView!!.setImageDrawable(null)
        guideView!!.callback = null // 断开 SVGA 回调对 View 的引用

        val parent = guideView!!.getParent()
        (parent as? ViewGroup)?.removeView(guideView)

        L.log("VideoPlayActivity->hideGuide>>> : ")

        // The context is read before guideView is set to null so the lifecycle observer can still
        // be removed.
        val context: Context = guideView!!.getContext()
        if (context is LifecycleOwner) {
            context.lifecycle.removeObserver(this@DownloadGuidePageVideoPlay)
        }

        guideView = null
        //立即解绑
        L.log("VideoPlayActivity->hideGuide222>>>listener : " + utils.getLoadListener())
        // The listener is dropped so a late load result no longer reaches the callback.
        utils.replaceLoadListener(null)
        callback = null
    }
}
