/*
 * Collects clear-button states from a flow and maps each string state onto ivClear in the
 * activity's binding: shown with one of two images, or gone.
 */
package com.ralbetec.jalnoren.android.incentive.park

import android.view.View
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.R
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentivePropertyClearButtonState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 清除按钮状态处理器
 */
internal class ClearButtonStateHandler(
    private val activity: IncentiveParkActivity
) : FlowCollector<IncentivePropertyClearButtonState> {

    override suspend fun emit(value: IncentivePropertyClearButtonState) {
        handleClearButtonState(value)
    }

    private suspend fun handleClearButtonState(state: IncentivePropertyClearButtonState) {
        // States that arrive after the activity is no longer alive are dropped, so the binding is
        // never touched then.
        if (!ActivityUtils.isActivityAlive(activity)) return

        activity.requireBinding().apply {
            // Any string other than the three below leaves ivClear as it was.
            when (state.state) {
                "rollback" -> {
                    ivClear.visibility = View.VISIBLE
                    ivClear.setImageResource(R.drawable.incentive_park_clear_rollback)
                }

                "hide" -> {
                    ivClear.visibility = View.GONE
                }

                "clear" -> {
                    ivClear.visibility = View.VISIBLE
                    ivClear.setImageResource(R.drawable.incentive_park_clear)
                }
            }
        }
    }
}
