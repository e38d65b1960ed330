/*
 * Tracks a window's system bar insets and passes them to registered callbacks as a status bar
 * height and a navigation bar height. A caller first attaches it to a window or an activity. That
 * stores the decor view and installs an insets listener on it. Insets applied to that view later
 * reach every callback in the set; for an activity, this happens only while it is resumed. Adding
 * a callback also pushes the current heights, read from the stored decor view, right away. detach
 * clears the callbacks, removes the listener and forgets the view.
 */
package com.ralbetec.jalnoren.base.framework.assist

import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ralbetec.android.util.BarUtils
import com.ralbetec.jalnoren.base.framework.ext.WindowCompatExt

class EdgeToEdgeAssist {

    /**
     * Set only by the attach methods and cleared by detach; addCallback reads the current heights
     * from it.
     */
    private var decorView: View? = null

    /**
     * Because this is a set, adding the same callback twice registers it once; iteration follows
     * insertion order.
     */
    private val observableSet by lazy {
        mutableSetOf<OnActivityWindowInsertsCallBack>()
    }

    private fun dispatchCurrentInsets(callBack: OnActivityWindowInsertsCallBack) {
        val statusBarHeight = WindowCompatExt.getStatusBarHeight(decorView)
        val navBarHeight = WindowCompatExt.getNavigationBarHeight(decorView)
        callBack.onInsetsChanged(statusBarHeight, navBarHeight)
    }

    fun addCallback(callBack: OnActivityWindowInsertsCallBack) {
        // Dispatching before adding gives the new callback the current heights even when no
        // further insets pass follows.
        dispatchCurrentInsets(callBack)
        observableSet.add(callBack)
    }

    fun removeCallback(callBack: OnActivityWindowInsertsCallBack) {
        observableSet.remove(callBack)
    }

    fun attachToWindow(window: Window?) {
        val decorView = window?.decorView ?: return
        this.decorView = decorView
        val assist = this@EdgeToEdgeAssist
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
            view.handleViewInsets(assist, insets)
        }
    }

    fun attachToActivity(activity: FragmentActivity?) {
        val decorView = activity?.window?.decorView ?: return
        this.decorView = decorView
        val assist = this@EdgeToEdgeAssist
        // This replaces any listener set earlier on the same decor view, including one installed
        // by attachToWindow.
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
            view.handleActivityInsets(activity, assist, insets)
        }
    }

    fun detach() {
        observableSet.clear()
        this.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
            this.decorView = null
        }
    }

    companion object {
        private fun View.handleViewInsets(
            assist: EdgeToEdgeAssist,
            inserts: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Gets the system bar insets.
            val statusBars = inserts.getInsets(WindowInsetsCompat.Type.systemBars())
            Log.e("EdgeToEdgeAssist", "view->statusBars:$statusBars")
            // Gets the navigation bar inserts.
            val navBars = inserts.getInsets(WindowInsetsCompat.Type.navigationBars())
            Log.e("EdgeToEdgeAssist", "view->navBars:$navBars")

            // Each callback gets the top of the system bar insets and the bottom of the navigation
            // bar insets. For example, top 72 and bottom 48 give onInsetsChanged(72, 48).
            assist.observableSet.forEach { callBack ->
                callBack.onInsetsChanged(statusBars.top, navBars.bottom)
            }
            // The insets are returned unconsumed, so child views still receive them.
            return inserts
        }

        private fun View.handleActivityInsets(
            activity: FragmentActivity,
            assist: EdgeToEdgeAssist,
            inserts: WindowInsetsCompat,
        ): WindowInsetsCompat {
            // Insets that arrive while the activity is not resumed are dropped, so callbacks only
            // see values applied in the resumed state.
            if (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                val statusBars = inserts.getInsets(WindowInsetsCompat.Type.systemBars())
                val statusBarHeight = BarUtils.getStatusBarHeight()
                Log.e("EdgeToEdgeAssist", "activity->statusBars:$statusBars,$statusBarHeight")
                // Gets the navigation bar inserts.
                val navBars = inserts.getInsets(WindowInsetsCompat.Type.navigationBars())
                val navBarHeight = BarUtils.getNavBarHeight()
                Log.e("EdgeToEdgeAssist", "activity->navBars:$navBars,$navBarHeight,$activity")

                assist.observableSet.forEach { callBack ->
                    callBack.onInsetsChanged(statusBars.top, navBars.bottom)
                }
            }
            return inserts
        }
    }
}
