/*
 * Decides whether a one-time guide pointing at the play tab should appear, shows it next to an
 * anchor view, and keeps its first-launch date, play-tab click date and show count in the "GUIDE"
 * preference store. Callers ask checkShowGuide first, then onShow posts showGuide, which finds the
 * guide views, positions them with updatePosition and binds click handlers. A global layout
 * listener on the anchor re-runs updatePosition, and onDetach hides the views and removes that
 * listener. The guideDisabled flag caches shouldSkipGuide and is recomputed after each stored
 * write that can change it.
 */
package com.ralbetec.jalnoren.base.guide.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import assets.BSAssetsPath
import com.ralbetec.jalnoren.android.videoplay.guide.GuideCallback
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.ClickUtils
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.guide.BaseGuideHelper
import com.ralbetec.jalnoren.base.guide.MainTabGuideView
import com.ralbetec.android.base.util.L
import common.PrefsStore
import org.apache.commons.lang3.time.DateUtils
import java.util.Date

/**
 * Shared through getInstance, which creates one instance lazily on first use.
 */
class SwitchPlayTabGuideHelper : BaseGuideHelper() {
    private val storage = PrefsStore.getInstance("GUIDE")
    private var listener: GuideCallback? = null
    /**
     * Cached result of shouldSkipGuide; while true, recordClickDate stores nothing.
     */
    private var guideDisabled = false

    //切换 tab 引导弹窗
    private var tabGuideView: MainTabGuideView? = null
    private var guideImageView: MagicImageView? = null
    private var tabView: View? = null

    /**
     * Set to null in onDetach, so a later bindListeners call registers no layout listener.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = ViewTreeObserver.OnGlobalLayoutListener {
        updatePosition()
    }

    companion object {
        /**
         * Resolves to "SwitchPlayGuide_first_launch_date"; the other two keys follow the same
         * prefix pattern.
         */
        private val firstLaunchDateKey = String.format("%s_%s", "SwitchPlayGuide", "first_launch_date")

        private val clickPlayTabDateKey = String.format("%s_%s", "SwitchPlayGuide", "click_play_tab_date")

        private val guideShowCountKey = String.format("%s_%s", "SwitchPlayGuide", "guide_show_count")


        private val lazyInstance = lazy { SwitchPlayTabGuideHelper() }
        fun getInstance(): SwitchPlayTabGuideHelper = lazyInstance.value
    }

    /**
     * Reads the stored count and dates once, when getInstance first creates the instance.
     */
    init {
        //如果功能不能用了

        guideDisabled = shouldSkipGuide()

        setShowing(false)
    }


    /**
     * Runs on every showGuide call, adding the layout listener to the anchor's current view tree
     * observer each time.
     */
    private fun bindListeners() {
        //全局监听
        layoutListener?.let {
            //锚点 view 布局变化时重新定位
            getAnchorView()?.viewTreeObserver?.addOnGlobalLayoutListener(it)
        }

        //切换tab布局点击
        ClickUtils.applyGlobalDebouncing(tabGuideView) {
            onGuideTabClick(it)
        }

        //跳转按钮
        ClickUtils.applyGlobalDebouncing(tabView) {
            onSkipClick(it)
        }

        //图标点击
        ClickUtils.applyGlobalDebouncing(guideImageView) {
            onGuideImageClick(it)
        }
    }

    private fun onGuideTabClick(view: View) {
    }

    /**
     * Handles the tab view click: hides the guide, reports the event, then asks the listener to
     * switch to the play tab.
     */
    private fun onSkipClick(view: View) {
        dismissGuide()
        reportOperation("引导点击好玩页-点击跳转好玩页")
        //点击了跳转
        listener?.onJumpToPlayTab()
    }

    /**
     * Behaves the same as onSkipClick, but for the animated guide image.
     */
    private fun onGuideImageClick(view: View) {
        dismissGuide()
        reportOperation("引导点击好玩页-点击跳转好玩页")
        //点击了跳转
        listener?.onJumpToPlayTab()
    }

    /**
     * True once the guide has been shown at least once, or when the play tab was clicked on the
     * first launch day; for example, a first launch at 10:00 and a click at 18:00 the same day
     * returns true, while a click the next day does not.
     */
    private fun shouldSkipGuide(): Boolean {
        val showCount = storage.getInt(guideShowCountKey, 0)
        if (showCount >= 1) {
            L.log(getLogTag(), "展示次数%d  >= 1，功能关闭".format(showCount))
            return true
        }
        val firstLaunchDate = storage.getLong(firstLaunchDateKey, -1L)

        val clickPlayTabDate = storage.getLong(clickPlayTabDateKey, -1L)

        // Both values default to -1 when unset, so this branch needs a recorded first launch date
        // and a click date on the same calendar day.
        if (firstLaunchDate > 0L && isSameDay(firstLaunchDate, clickPlayTabDate)) {
            L.log(getLogTag(), "首次启动当天就切换过，功能关闭".format())
            return true
        }

        return false
    }

    /**
     * A negative timestamp, such as the unset value -1, never counts as the same day, so missing
     * dates cannot match.
     */
    private fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        return if (timestamp1 < 0L || timestamp2 < 0L) {
            false
        } else {
            DateUtils.isSameDay(
                Date(timestamp1),
                Date(timestamp2)
            )
        }
    }

    fun setListener(listener: GuideCallback?) {
        this.listener = listener
    }

    /**
     * Posting to the anchor defers showGuide to a later pass of the UI thread, but the show count
     * is raised at once, so the recomputed guideDisabled becomes true before the guide is even
     * visible.
     */
    override fun onShow(view: View?) {
        getAnchorView()?.post {
            showGuideDelayed(this, view)
        }

        storage.putInt(
            guideShowCountKey,
            storage.getInt(guideShowCountKey, 0) + 1
        )

        guideDisabled = shouldSkipGuide()
    }

    /**
     * Returns without showing anything when no activity is available.
     */
    private fun showGuide(
        mActivity: Activity?,
        view: View?
    ) {
        mActivity ?: return
        view?.visibility = View.VISIBLE
        // Looked up before updatePosition, because updatePosition sets this view's guide point.
        tabGuideView = mActivity.findViewById(R.id.mgv_guide)

        //展示
        updatePosition()

        bindListeners()

        reportOperation("引导点击好玩页-出现")
    }

    /**
     * Skips all work while there is no live activity or no anchor, so layout callbacks after the
     * activity dies do nothing.
     */
    private fun updatePosition() {
        if (getActivityRef() == null || !ActivityUtils.isActivityAlive(getActivityRef()?.get()) || getAnchorView() == null) {
            return
        }

        val mActivity = getActivityRef()!!.get()

        val location = IntArray(2)
        //当前tab位置
        getAnchorView()?.also {
            it.getLocationInWindow(location)
            tabGuideView?.apply {

                // Targets the anchor's centre in window coordinates: an anchor at x=300, y=1800
                // sized 120x100 gives the point (360, 1850).
                setGuidePoint(
                    MainTabGuideView.GuidePoint(
                        location[0] + it.width / 2,
                        location[1] + it.height / 2
                    )
                )

                visibility = View.VISIBLE

            }
        }

        guideImageView = mActivity!!.findViewById(R.id.miv_guide)
        tabView = mActivity.findViewById(R.id.view_tab)

        guideImageView?.apply {
            load(BSAssetsPath.getPath("play_tab_guide.svga"))

            //将图像放在左边
            (layoutParams as ViewGroup.MarginLayoutParams).run {
                // Places the image 124 dp left of the anchor's centre; at x=300 and width 120,
                // that is 360 minus 124 dp in pixels, which can be negative.
                leftMargin =
                    location[0] + (getAnchorView()?.width ?: 0) / 2 -
                            DensityUtils.dp2px(BaseApplication.getContext(), 124.0f)
            }

            tabView?.apply {
                (layoutParams as FrameLayout.LayoutParams).run {
                    // Aligns the tab view 27.5 dp to the left of the anchor's left edge.
                    leftMargin = location[0] -
                            DensityUtils.dp2px(BaseApplication.getContext(), 27.5f)
                }
            }

        }
    }

    /**
     * Being on the learn tab stores a show count of 1, which disables the guide for good. The
     * first call with no stored launch date only records now and returns false. After that, the
     * guide shows only on a day later than the first launch when there was no play-tab click on
     * the launch day.
     */
    fun checkShowGuide(isLearnTab: Boolean): Boolean {
        if (isLearnTab) {
            storage.putInt(
                guideShowCountKey,
                1
            )
            guideDisabled = true
            L.log(getLogTag(), "当前已经是好学 tab -> 关闭功能".format())
            return false
        }
        if (shouldSkipGuide()) {
            return false
        }
        val firstLaunchDate: Long = storage.getLong(firstLaunchDateKey, -1L)
        if (firstLaunchDate < 0L) {
            storage.putLong(
                firstLaunchDateKey,
                System.currentTimeMillis()
            )
            L.log(
                getLogTag(),
                "未记录过首次登录. : %tF".format(System.currentTimeMillis())
            )
            return false
        }

        val clickPlayTabDate = storage.getLong(clickPlayTabDateKey, -1L)

        // Repeats the click check made inside shouldSkipGuide.
        if (isSameDay(firstLaunchDate, clickPlayTabDate)) {
            L.log(
                getLogTag(),
                "当前点击过.  首次登录: %tF，切换好玩 tab: %tF".format(
                    firstLaunchDate,
                    clickPlayTabDate
                )
            )
            return false
        }

        if (isSameDay(firstLaunchDate, System.currentTimeMillis())) {
            L.log(
                getLogTag(),
                "还是首次登录的日期.  首次登录: %tF，现在: %tF".format(
                    firstLaunchDate,
                    System.currentTimeMillis()
                )
            )
            return false
        }

        L.log(getLogTag(), "展示引导")
        return true
    }

    /**
     * Sends a custom analytics event whose "Operation" parameter holds the given description.
     */
    fun reportOperation(option: String) {
        val params: MutableMap<String, String?> = HashMap()
        //操作
        params["Operation"] = option
        //上报
        SharjahAssistHelper.customReport(
            "好看页点击",
            params
        )
    }


    //点击了「好玩」Tab
    fun recordClickDate() {
        // Once disabled, the stored click date stays as it is.
        if (guideDisabled) {
            return
        }
        storage.putLong(
            clickPlayTabDateKey,
            System.currentTimeMillis()
        )
        // A click on the first launch day makes shouldSkipGuide true here.
        guideDisabled = shouldSkipGuide()
    }

    /**
     * Clears only the base showing and pending flags; the stored dates and count are kept.
     */
    fun resetGuide() {
        setShowing(false)
        setPending(false)
    }

    /**
     * Hides and clears the guide views before unregistering the layout listener from the anchor.
     */
    override fun onDetach(animated: Boolean) {
        super.onDetach(animated)

        //解除绑定
        tabGuideView?.visibility = View.GONE
        tabGuideView = null
        guideImageView?.clear()
        guideImageView = null

        getAnchorView()?.viewTreeObserver?.removeOnGlobalLayoutListener(
            layoutListener
        )

        layoutListener = null
    }

    /**
     * Reads the activity from getActivityRef when the posted task runs, not when onShow was
     * called.
     */
    private fun showGuideDelayed(
        switchPlayTabGuideHelper: SwitchPlayTabGuideHelper,
        view: View?
    ) {
        switchPlayTabGuideHelper.showGuide(
            switchPlayTabGuideHelper.getActivityRef()?.get(),
            view
        )
    }


}
