/*
 * Plays a guide animation across the main tab bar at most once per day, while a transparent
 * overlay blocks touches. startGuide first asks canPlayGuide. That check rejects the guide when it
 * has already started, the page is paused, the bar is hidden, the guide is skipped, or a stored or
 * device condition fails. When it passes, it builds a TaskChain with one TabGuideTask per tab.
 * Each task selects its tab and moves the chain on when that tab's SVGA icon finishes or pauses.
 * The completion callback reselects tab 0 and dismisses the overlay. Lifecycle events tear the
 * guide down on pause and reset the skip and report flags on destroy.
 */
package com.ralbetec.jalnoren.android.main.tab

import android.app.Activity
import android.view.KeyEvent
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.base.tips.GlobalMp3Player
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.base.utils.task.ITask
import com.ralbetec.jalnoren.base.utils.task.ITaskChain
import com.ralbetec.jalnoren.base.utils.task.TaskChain
import com.ralbetec.jalnoren.base.widget.guide.Guide
import com.ralbetec.jalnoren.base.widget.guide.GuideBuilder
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus

class MainTabGuideManager : LifecycleEventObserver {
    companion object {
        // Shared across instances so the "not played" reason is reported only once
        private var reasonToastShown = false

        /**
         * All persisted guide flags live in the "GuideSP" store, so every read and write goes
         * through this one accessor.
         */
        private fun getPrefs(): SpUtil = SpUtil.getInstance("GuideSP")
        /**
         * Read fresh on each access, so a call to setSwitchedByUser affects later canPlayGuide
         * checks on any instance.
         */
        private val isSwitchedByUser: Boolean
            get () = getPrefs().getBoolean("mainTab_switchTabByUser", false)

        fun setSwitchedByUser(value: Boolean) {
            getPrefs().putBoolean("mainTab_switchTabByUser", value)
        }

        /**
         * A stored date of 0 is not today, so the next instance passes the shown-today check. An
         * instance that has already read shownTodayLazy keeps its cached answer.
         */
        fun clearLastShownDate() {
            L.d("fun_dialog_manage", "[tab引导]清除上次启动的日期")
            setSwitchedByUser(false)
            getPrefs().putLong("mainTab_lastShownDate", 0L)
        }

    }

    private val ranOnce = AtomicBoolean(false)
    private val scopeLazy by lazy { CoroutineScope(Dispatchers.Default) }
    private val scope get() = scopeLazy
    private var guide: Guide? = null
    private var paused: Boolean = false
    private var started = false
    /**
     * Computed once per instance on first access, so a timestamp written by startGuide does not
     * change this instance's answer.
     */
    private val shownTodayLazy by lazy { wasShownToday() }
    private val isShownToday
        get() = shownTodayLazy

    private var skipGuide = false
    /**
     * Replaced by each successful canPlayGuide, and onPause interrupts whichever chain is current.
     */
    private var taskChain = TaskChain()
    private var guidePlaying = false
    val isPlaying: Boolean get() = guidePlaying

    private fun wasShownToday(): Boolean {
        val lastShown = getPrefs().getLong("mainTab_lastShownDate", 0L)
        return DateUtils.isSameDay(Date(lastShown), Date())
    }

    fun dismissGuide() {
        guide?.dismiss()
    }

    /**
     * Clearing the companion flag lets the next activity report a not-played reason again.
     */
    private fun resetState() {
        skipGuide = false
        reasonToastShown = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * Selecting tab 0 after the last tab's animation returns the bar to the first tab.
     */
    private fun onTabGuideCompleted(tabCreator: MainTabCreator, tabLayout: TabLayout) {
        guidePlaying = false
        L.d("fun_dialog_manage", "[tab引导]TabGuideTask onCompleted = ")
        tabCreator.onTabSwitched(tabLayout.getTabAt(0))
        dismissGuide()
    }

    /**
     * Shared by ON_PAUSE and the back key: it stops the chain and the voice, and removes the
     * overlay so tabs become touchable again.
     */
    private fun onPause() {
        taskChain.interrupt(true)
        GlobalMp3Player.stop()
        dismissGuide()
    }

    // Shows a transparent guide over the tab bar that only intercepts touches while the animation plays
    private fun showGuide(activity: Activity, tabLayout: TabLayout?) {
        if (!ActivityUtils.isActivityAlive(activity) || tabLayout == null) {
            return
        }
        // Alpha 0, no auto-dismiss and not cancelable keep the overlay invisible and in place
        // until dismissGuide is called.
        guide = GuideBuilder()
            .setTargetView(tabLayout)
            .setAlpha(0)
            .setAutoDismiss(false)
            .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                override fun onShown() {
                    L.d("fun_dialog_manage", "[tab引导]MainTabManager->onShown>>>")
                }

                override fun onDismiss() {
                    L.d("fun_dialog_manage", "[tab引导]MainTabManager->onDismiss>>>")
                }
            })
            .createGuide()
            .apply {
                setCancelable(false)
                show(activity)
            }
    }

    /**
     * Besides answering, this rebuilds taskChain on success. It returns true only if at least one
     * non-null tab was added.
     */
    fun canPlayGuide(tabLayout: TabLayout?, tabCreator: MainTabCreator): Boolean {
        if (started) {
            return false
        }
        val viewVisible = UIUtils.isViewVisible(tabLayout)
        L.d(
            "fun_dialog_manage",
            "[tab引导] ->是否可以引导判断>>>view 可见: ${viewVisible},页面pause：$paused"
        )
        // The first matching case wins. For example, a low-RAM device that is also offline reports
        // only the low-RAM reason.
        val reason = when {
            DeviceRamUtils.isLowRam -> "引导动效播放-未播放-低于3.5G"
            isSwitchedByUser -> "引导动效播放-未播放-无需引导"
            isShownToday -> "引导动效播放-未播放-今日已展示过"
            !NetworkUtils.isConnected(BBModuleManager.getApp()) -> "引导动效播放-未播放-无网络"
            else -> ""
        }
        // Any failure sets skipGuide. Later calls then fail at once, even after resume, until
        // setSkipGuide(false) is called. If only paused or visibility failed, the reason is empty
        // and nothing is reported.
        if (paused || !viewVisible || tabLayout == null || skipGuide || reason.isNotEmpty()) {
            skipGuide = true
            // The flag lives in the companion, so one report is sent per process until resetState
            // clears it.
            if (reason.isNotEmpty() && !reasonToastShown) {
                SharjahUtils.reportMainTabSwitch(reason)
                reasonToastShown = true
            }
            L.d("fun_dialog_manage", "[tab引导]不能播放 > $reason")
            return false
        }

        taskChain = TaskChain()
        var addedTaskCount = 0
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                L.d("fun_dialog_manage", "[tab引导]TabGuideTask addTask pos = $i")
                taskChain.addTask(TabGuideTask(tabCreator, tab, i))
                addedTaskCount++
            }
        }
        return addedTaskCount > 0
    }

    /**
     * The back key is consumed only while the overlay shows; it stops the guide instead of
     * reaching the activity.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && guide?.isShowing() == true) {
            onPause()
            return true
        }
        return false
    }

    fun startGuide(activity: Activity, tabLayout: TabLayout?, tabCreator: MainTabCreator) {
        if (!canPlayGuide(tabLayout, tabCreator) || tabLayout == null) {
            return
        }
        // The callback is set before start so the completion of the last task reaches
        // onTabGuideCompleted.
        taskChain.setOnCompleteCallback {
            onTabGuideCompleted(tabCreator, tabLayout)
        }
        L.d("fun_dialog_manage", "[tab引导]taskChain start")
        showGuide(activity, tabLayout)
        SharjahUtils.reportMainTabSwitch("引导动效播放-播放")
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
        scope.launch {
            // The date is saved when the guide starts, so an interrupted guide still counts as
            // shown today.
            getPrefs().putLong("mainTab_lastShownDate", System.currentTimeMillis())
        }
        taskChain.start()
        guidePlaying = true
        GlobalMp3Player.playAsset("voice/common_tab_guide.mp3")
        // Set last, so any later startGuide fails the started check in canPlayGuide.
        started = true
    }

    fun setSkipGuide(skip: Boolean) {
        this.skipGuide = skip
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            resetState()
            source.lifecycle.removeObserver(this)
        } else if (Lifecycle.Event.ON_RESUME == event) {
            paused = false
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            // Resume only clears paused; the guide is not restarted.
            onPause()
            paused = true
        }
    }

    /**
     * Each task animates one tab and hands control to the next task through the chain.
     */
    private class TabGuideTask(
        var tabCreator: MainTabCreator,
        tab: TabLayout.Tab,
        private val i: Int
    ) : ITask {
        private val tabRef: WeakReference<TabLayout.Tab> = WeakReference(tab)
        override fun execute(chain: ITaskChain, vararg args: Any) {
            val target = tabRef.get()?.customView
            val svgaImageView = target?.findViewById<SVGAImageView>(R.id.main_tab_icon)
            val tv = target?.findViewById<TextView>(R.id.main_tab_title)
            // The callback is attached before onTabSelected starts the icon animation, so its end
            // advances the chain.
            svgaImageView?.setCallback(object : SVGACallback {
                override fun onFinished() {
                    // Detaching stops later replays of this icon from advancing the chain again.
                    svgaImageView.setCallback(null)
                    chain.next()
                    L.d(
                        "fun_dialog_manage",
                        "[tab引导]TabGuideTask onFinished, i= $i,tv: ${tv?.text}"
                    )

                }

                override fun onPause() {
                    chain.next()
                    svgaImageView.setCallback(null)
                    L.d(
                        "fun_dialog_manage",
                        "[tab引导]TabGuideTask onPause, i= $i,tv: ${tv?.text}"
                    )
                }

                override fun onRepeat() {}

                override fun onStep(frame: Int, percentage: Double) {}
            })
            // The tab's current position is re-read from the live tab, and Backward fill mode is
            // passed through to the tab creator.
            tabRef.get()?.let {
                tabCreator.onTabSelected(
                    tab = it,
                    position = it.position,
                    mode = SVGAImageView.FillMode.Backward
                )
            }
        }
    }
}
