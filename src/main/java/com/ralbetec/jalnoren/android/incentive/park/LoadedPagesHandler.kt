/*
 * Collects loaded pages and resubmits the view model's obtainedProperties to the property adapter,
 * tagged Success or Error depending on the pages.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.android.framework.bav.VhProxyPagingState
import com.ralbetec.android.util.ActivityUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分页加载处理器
 */
internal class LoadedPagesHandler(
    private val activity: IncentiveParkActivity
) : FlowCollector<List<Any>?> {

    override suspend fun emit(value: List<Any>?) {
        handleLoadedPages(value)
    }

    private suspend fun handleLoadedPages(pages: List<Any>?) {
        if (!ActivityUtils.isActivityAlive(activity)) return

        // The pages are only checked for content, and the list shown always comes from
        // obtainedProperties. A null or empty list, for example, gives Error("").
        if (!pages.isNullOrEmpty()) {
            activity.propertyAdapter.submitList(
                activity.viewModel.obtainedProperties, VhProxyPagingState.Success
            )
        } else {
            activity.propertyAdapter.submitList(
                activity.viewModel.obtainedProperties,
                VhProxyPagingState.Error("")
            )
        }
    }
}
