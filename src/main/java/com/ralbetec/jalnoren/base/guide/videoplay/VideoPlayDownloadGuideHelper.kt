/*
 * Decides whether to show a one-time download guide on the video play page and places an overlay
 * over a target view. Launch and page-entry times are stored under keys in a store named "GUIDE".
 * At app start, recordFirstLaunch runs. On page entry, recordEnterVideoPlay runs, and
 * shouldShowGuide gates the call to show. show schedules showGuide, which runs updatePosition to
 * place the guide point and tab view. It then hooks layout, detach and click listeners. The guide
 * view, tab view, target view, activity reference and callback are shared state that the teardown
 * paths clear.
 */
package com.ralbetec.jalnoren.base.guide.videoplay

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.ClickUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.guide.BaseGuideHelper
import com.ralbetec.jalnoren.base.guide.MainTabGuideView
import com.ralbetec.android.base.util.L
import toolkit.PrefsStore
import com.ralbetec.jalnoren.android.videoplay.guide.GuideCallback
import org.apache.commons.lang3.time.DateUtils
import java.util.Date

/**
 * 视频播放页下载功能引导
 *
 * 1. 首次启动 app 不展示引导并记录启动时间
 * 2. 记录进入视频播放页时间
 * 3. 当天启动、第二天及之后启动、如果距离启动 app 时间大于 1 天，显示引导
 * 4. 当天进入播放页不显示 & 进入播放页时间与启动时间不同一天，显示引导
 * 5. 引导只显示一次
 */
class VideoPlayDownloadGuideHelper : BaseGuideHelper() {
    companion object {
        private val firstLaunchDateKey = String.format("%s_%s", "VideoPlayDownloadGuide", "first_launch_date")
        private val enterVideoPlayPageDateKey = String.format("%s_%s", "VideoPlayDownloadGuide", "enter_video_play_page_date")
        private val guideShowCountKey = String.format("%s_%s", "VideoPlayDownloadGuide", "guide_show_count")
        /**
         * The keys are not per-instance, but callers are expected to share this lazily created
         * instance so that listener and view state stay in one place.
         */
        val instance: VideoPlayDownloadGuideHelper by lazy { VideoPlayDownloadGuideHelper() }
    }

    private val prefs = PrefsStore.getInstance("GUIDE")

    /** 引导拦截点击的那个View */
    private var guideView: MainTabGuideView? = null
    private var tabView: View? = null

    private var callback: GuideCallback? = null

    /**
     * Runs on every global layout of the target view, so the guide point and tab view follow the
     * target while it moves.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        updatePosition()
    }

    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        // Teardown when the target leaves its window: both listeners are unhooked first, because
        // clearReferences drops the target view they were registered on.
        override fun onViewDetachedFromWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            clearReferences()
        }
    }

    /**
     * This must run after updatePosition, which looks up guideView and tabView; otherwise the
     * click handlers would be bound to null views.
     */
    private fun attachListeners(view: View?) {
        // 监听布局完成
        getTargetView()?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        getTargetView()?.addOnAttachStateChangeListener(detachListener)
        // 点击引导布局，关闭引导
        ClickUtils.applyGlobalDebouncing(guideView) {
            dismissGuide()
        }

        // 点击底部 tab，完成引导回到原始界面
        ClickUtils.applyGlobalDebouncing(view) {
            // Calls the base class directly, skipping this class's override, so this path fires
            // onTabClick instead of onDismiss.
            super.onGuideDismiss(false)
            // hideGuide must run before clearReferences: it reads getTargetView() to remove the
            // listeners, and that is null once references are cleared.
            hideGuide()
            callback?.onTabClick()
            clearReferences()
        }
    }

    private fun clearReferences() {
        callback = null
        tabView = null
        setTargetView(null)
        guideView = null
    }

    private fun hideGuide() {
        getActivityReference()?.clear()
        setActivityReference(null)
        guideView?.visibility = View.GONE
        getTargetView()?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        getTargetView()?.removeOnAttachStateChangeListener(detachListener)
    }

    /**
     * 已展示过 1 次，或首次启动时间与进入播放页时间相同时，关闭功能
     */
    private fun shouldSkipGuide(): Boolean {
        // The count is raised in show(), so after one scheduled display every later check ends
        // here.
        val showCount = prefs.getInt(guideShowCountKey, 0)
        if (showCount >= 1) {
            L.log(
                getTag(),
                String.format("展示次数%d  >= 1，功能关闭", showCount)
            )
            return true
        }
        val firstLaunchDate = prefs.getLong(firstLaunchDateKey, -1)
        val enterVideoPlayPageDate = prefs.getLong(enterVideoPlayPageDateKey, -1)
        // Both values default to -1 when unset, and `isSameDay` stops two missing dates from
        // counting as a match. The match is on the calendar day.
        if (isSameDay(firstLaunchDate, enterVideoPlayPageDate)) {
            L.log(
                getTag(),
                String.format("首次启动当天就切换过，功能关闭")
            )
            return true
        }

        return false
    }

    /**
     * A negative value means "never recorded". The comparison is by calendar day in the default
     * time zone, not by elapsed time: 23:50 and 00:10 on the next day give false.
     */
    private fun isSameDay(firstLaunchDate: Long, enterVideoPlayPageDate: Long): Boolean {
        return if (firstLaunchDate < 0 || enterVideoPlayPageDate < 0) {
            false
        } else {
            DateUtils.isSameDay(Date(firstLaunchDate), Date(enterVideoPlayPageDate))
        }
    }

    private fun showGuide(view: View?) {
        view?.visibility = View.VISIBLE
        updatePosition()
        attachListeners(tabView)
    }

    /**
     * 更新引导位置
     */
    private fun updatePosition() {
        val activity = getActivityReference()?.get() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || getTargetView() == null) {
            return
        }

        // The guide view is looked up on each layout pass, so a replaced view in the activity is
        // picked up.
        guideView = activity.findViewById(R.id.mgv_guide)

        val location = IntArray(2)

        getTargetView()?.let {
            it.getLocationInWindow(location)
            // 计算点位位置
            guideView?.run {
                // Example: a target at window position (300, 1800) with width 120 gives a point at
                // (360, 1815), horizontally centred and 15 px below the target's top.
                MainTabGuideView.GuidePoint(
                    location[0] + it.width / 2,
                    location[1] + 15,
                ).apply {
                    this@run.addGuidePoint(this)
                    this@run.visibility = View.VISIBLE
                }
            }
        }

        tabView = activity.findViewById(R.id.view_tab)

        tabView?.let {
            // The cast throws if the tab view's parent does not supply margin layout params. The
            // margins copy the target's window position, here (300, 1800).
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = location[0]
            layoutParams.topMargin = location[1]
            L.logMessage("VideoPlayDownloadGuideHelper.updateViewPosition>>>: ${GsonUtils.toJson(location)}")
        }
    }


    fun shouldShowGuide(): Boolean {
        if (shouldSkipGuide()) {
            return false
        }
        val firstLaunchDate = prefs.getLong(firstLaunchDateKey, -1)
        // Side effect: when first launch was never recorded, it is stored here. The guide is never
        // shown on that same call.
        if (firstLaunchDate < 0) {
            prefs.putLong(firstLaunchDateKey, System.currentTimeMillis())
            L.log(
                getTag(),
                String.format("未记录过首次登录. : %tF", System.currentTimeMillis())
            )
            return false
        }

        val enterVideoPlayPageDate = prefs.getLong(enterVideoPlayPageDateKey, -1)
        if (isSameDay(firstLaunchDate, enterVideoPlayPageDate)) {
            L.log(
                getTag(),
                String.format("进入过视频播放页，首次打开 app: %tF，进入播放页: %tF", firstLaunchDate, enterVideoPlayPageDate)
            )
            return false
        }

        // Blocks the guide for the rest of the first-launch day even when the page was entered on
        // a later stored date.
        if (isSameDay(firstLaunchDate, System.currentTimeMillis())) {
            L.log(
                getTag(),
                String.format(
                    "还是首次登录的日期.  首次登录: %tF，现在: %tF",
                    firstLaunchDate,
                    System.currentTimeMillis()
                )
            )

            return false
        }

        // Logs the caller's stack trace to show which path asked for the guide.
        L.log(getTag(), "展示引导${Log.getStackTraceString(Throwable())}")
        return true
    }

    fun recordEnterVideoPlay() {
        if (shouldSkipGuide()) {
            return
        }
        // The time is overwritten on each entry. Once an entry falls on the first-launch day,
        // shouldSkipGuide returns true, so that time is never overwritten again and the guide
        // stays off.
        prefs.putLong(enterVideoPlayPageDateKey, System.currentTimeMillis())
    }

    fun recordFirstLaunch() {
        // Only the first launch is recorded; later calls leave the stored value as it is.
        if (prefs.getLong(firstLaunchDateKey, -1) < 0) {
            prefs.putLong(firstLaunchDateKey, System.currentTimeMillis())
            L.log(
                getTag(),
                String.format("未记录过首次登录. : %tF", System.currentTimeMillis())
            )
        }
    }

    /**
     * Unlike the tab-click path, this keeps guideView, tabView and the target view, and clears
     * only the callback.
     */
    override fun onGuideDismiss(relayout: Boolean) {
        super.onGuideDismiss(relayout)
        hideGuide()
        callback?.onDismiss(relayout)
        callback = null
    }

    override fun show(view: View?) {
        view?.apply {
            postDelayed({
                showGuide(this)
            }, 1000)

            // The count goes up when the display is scheduled, not when it appears. A null view
            // schedules nothing and leaves the count unchanged.
            val showCount = prefs.getInt(guideShowCountKey, 0)
            prefs.putInt(guideShowCountKey, showCount + 1)
        }
    }

    fun setCallback(callback: GuideCallback?) {
        this.callback = callback
    }
}
