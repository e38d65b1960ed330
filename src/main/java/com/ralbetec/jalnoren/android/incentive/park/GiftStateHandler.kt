/*
 * Collects gift states. A non-empty list shows the gift dialog, while an empty list refreshes the
 * drag guide and reports a click with the obtained property count and the property location.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.park.mvi.state.IncentiveGiftState
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.IncentiveParkReporter
import kotlinx.coroutines.flow.FlowCollector

/**
 * 礼物状态处理器
 */
internal class GiftStateHandler(
    private val activity: IncentiveParkActivity
) : FlowCollector<IncentiveGiftState> {

    override suspend fun emit(value: IncentiveGiftState) {
        handleGiftState(value)
    }

    private suspend fun handleGiftState(state: IncentiveGiftState) {
        if (!ActivityUtils.isActivityAlive(activity)) return

        // This is reported for every state while the activity is alive, even when giftList is null
        // and nothing else happens.
        IncentiveParkReporter.reportParkEnter()
        state.giftList?.let { giftList ->
            if (giftList.isNotEmpty()) {
                // A list holding only nulls passes the check above, yet it opens the dialog with
                // an empty list.
                activity.showGiftDialog(giftList.filterNotNull())
            } else {
                activity.refreshDragGuide()
                // 第一个参数使用默认值
                IncentiveParkReporter.reportParkClick(
                    putTools = activity.viewModel.obtainedProperties.size,
                    source = activity.viewModel.propertyLocation
                )
            }
        }
    }
}
