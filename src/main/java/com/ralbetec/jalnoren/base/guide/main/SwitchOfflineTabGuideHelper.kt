/*
 * Shows a guide whose highlight point sits on the center of the target guideView and aligns a tab
 * view with the target's left edge. When the base class calls onShown, a posted call leads to
 * showGuide. showGuide finds the mask view, positions it with positionTabGuide, binds clicks and
 * registers a layout listener that re-centers the point after each layout. A mask click dismisses
 * and reports. A tab click dismisses, reports and fires the callback.
 */
package com.ralbetec.jalnoren.base.guide.main

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.ralbetec.jalnoren.android.videoplay.guide.GuideCallback
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.ClickUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.guide.BaseGuideHelper
import com.ralbetec.jalnoren.base.guide.MainTabGuideView

/**
 * 切换离线导航栏 引导 Helper
 */
class SwitchOfflineTabGuideHelper : BaseGuideHelper() {
    private var tabGuideView: MainTabGuideView? = null
    private var tabView: View? = null
    private var callback: GuideCallback? = null
    private var tabReady = false
    /**
     * onDismiss removes the listener but keeps it in this field, so a later show can register it
     * again.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        ViewTreeObserver.OnGlobalLayoutListener {
            positionTabGuide()
        }
    companion object {
        /**
         * One lazily created instance is shared by all callers.
         */
        private val instanceLazy = lazy { SwitchOfflineTabGuideHelper() }

        fun getInstance(): SwitchOfflineTabGuideHelper = instanceLazy.value
    }
    private fun bindClicks(view: View?) {
        guideView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        ClickUtils.applyGlobalDebouncing(tabGuideView) { onMaskClick(it) }
        ClickUtils.applyGlobalDebouncing(view) { onSwitchClick(it) }
    }

    private fun onMaskClick(view: View) {
        dismiss()
        reportOperation("引导切换离线导航栏-点击关闭蒙层")
    }

    /**
     * dismiss runs before the callback, so the guide is already closed when the callback acts.
     */
    private fun onSwitchClick(view: View) {
        dismiss()
        reportOperation("引导切换离线导航栏-点击切换")
        callback?.onAction()
    }


    private fun showGuide(activity: Activity?, view: View?) {
        activity?.let {
            view?.visibility = View.VISIBLE
            tabGuideView = activity.findViewById(R.id.mgv_guide)
            positionTabGuide()
            // tabView is only assigned inside positionTabGuide, so it must run first; if view_tab
            // is missing, tabView stays null.
            bindClicks(tabView)
            reportOperation("引导切换离线导航栏-出现")
        }
    }


    private fun positionTabGuide() {
        val activity = activityRef?.get() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || guideView == null) return
        val location = IntArray(2)
       guideView?.let {guideView ->
           guideView.getLocationInWindow(location)
           tabGuideView?.let { view ->
               // 引导点位于目标视图中心
               view.setPoint(
                   MainTabGuideView.GuidePoint(
                       location[0] + (guideView.width / 2),
                       location[1] + (guideView.height / 2)
                   )
               )
               view.visibility = View.VISIBLE
           }
       }
        setMaskVisible(true)
        val view = activity.findViewById<View>(R.id.view_tab)
        tabView = view
        if (view == null) return
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // The tab view's left margin takes the target's window x, for example 40 px, and location
        // stays {0, 0} only when guideView became null in between.
        lp.leftMargin = location[0]
    }

    fun reportOperation(operation: String) {
        val map = HashMap<String, String>()
        map["Operation"] = operation
        SharjahAssistHelper.customReport("好看页点击", map)
    }

    /**
     * The mask view is hidden and released, and the layout listener is detached so repositioning
     * stops.
     */
    override fun onDismiss(animated: Boolean) {
        super.onDismiss(animated)
        tabGuideView?.visibility = View.GONE
        tabGuideView = null
        layoutListener?.let { listener ->
            guideView?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
    }

    override fun onShown(view: View?) {
        // The call is posted so the target has been laid out before positionTabGuide reads its
        // location and size.
        guideView?.post {
            onLayoutReady(view)
        }
    }


    private fun onLayoutReady(view: View?) {
        showGuide(activityRef?.get(), view)
    }


    fun setCallback(callback: GuideCallback?) {
        this.callback = callback
    }

}
