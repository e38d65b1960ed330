/*
 * Runs optional callbacks when a transition starts and ends, and clears the activity's animating
 * flag when it ends.
 */
package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.widget.transition.AppActTransitionListenerAdapter

class StartTransitionListener(
    private val onScreenCollapse: (() -> Unit)?,
    private val activity: MainActivity,
    private val onScreenExpand: (() -> Unit)?
) : AppActTransitionListenerAdapter() {
    override fun onTransitionEnd() {
        // The flag is cleared before onScreenExpand runs, so that callback already sees false.
        activity.isTransitionAnimating = false
        onScreenExpand?.invoke()
    }

    override fun onTransitionStart() {
        onScreenCollapse?.invoke()
    }
}
