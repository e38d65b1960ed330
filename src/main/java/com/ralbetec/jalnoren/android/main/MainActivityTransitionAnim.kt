package com.ralbetec.jalnoren.android.main

import com.ralbetec.jalnoren.base.transition.ActivityTransitionUtil
import kotlinx.coroutines.delay

/**
 * Shows the transition view, then hides and releases it after two seconds.
 */
internal suspend fun MainActivity.runTransitionAnim(onScreenCollapse:(() -> Unit)?,onScreenExpand:(() -> Unit)?){
    transitionView = ActivityTransitionUtil.openSubjectDetailTransition(this, MainActivityTransitionListener(onScreenCollapse,this,onScreenExpand))
    // This is a fixed two-second wait, not tied to the listener's end callback. The view is hidden
    // and dropped afterwards regardless.
    delay(2000)
    transitionView?.hideCoinAnimated()
    transitionView = null
}
