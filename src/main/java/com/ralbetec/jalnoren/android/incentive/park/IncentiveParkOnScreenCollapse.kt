/*
 * Suspends 300 ms, then asks the ViewModel to reload park data; cancelling during the wait skips
 * the reload.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.mvi.IncentiveParkIntent
import kotlinx.coroutines.delay

private suspend fun IncentiveParkActivity.onScreenCollapse(){
    delay(300L)// 延迟300毫秒后再刷新数据
    viewModel.sendAction(IncentiveParkIntent.LoadData)
}
