package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter

/**
 * Forwards transition callbacks and clears the activity's running flag once the transition ends.
 */
class MainActivityTransitionListener(private val onScreenCollapse: (() -> Unit)?,private val activity: MainActivity,private val onScreenExpand: (() -> Unit)?) : AppActTransitionListenerAdapter() {

    override fun onTransitionStart() {
        onScreenCollapse?.invoke()
    }

    override fun onTransitionEnd() {
        // The flag is cleared before onScreenExpand runs, so that callback already sees no
        // transition running.
        activity.transitionRunning = false
        onScreenExpand?.invoke()
    }
}
