/*
 * Maps delete-button state strings onto two stacked views, ivDelete and ivDeleteActive, so that at
 * most one is shown and the active one animates only while it is visible.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.base.utils.anim.AnimationUtil
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyDeleteButtonState

/**
 * 删除按钮状态处理器
 */
internal class DeleteButtonStateHandler(
    private val activity: IncentiveParkActivity
) {
    fun handleDeleteButtonState(state: IncentivePropertyDeleteButtonState) {
        // All view changes are skipped once the activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(activity)) return

        activity.requireBinding().apply {
            // Unknown state strings change nothing.
            when (state.state) {
                "unActive" -> {
                    ivDelete.visibility = View.VISIBLE
                    ivDeleteActive.visibility = View.GONE
                    // Stopping here pairs with startAnimation in the active branch, so the
                    // animation does not keep running on a hidden view.
                    ivDeleteActive.stopAnimation()
                }

                "active" -> {
                    ivDelete.visibility = View.GONE
                    ivDeleteActive.visibility = View.VISIBLE
                    AnimationUtil.enlargeView(ivDeleteActive)
                    ivDeleteActive.startAnimation()
                }

                "default" -> {
                    ivDelete.visibility = View.GONE
                    ivDeleteActive.visibility = View.GONE
                    ivDeleteActive.stopAnimation()
                }
            }
        }
    }
}
