/*
 * Collects page states. Loading shows the loading view, success restores draggable property views
 * and shows the content, error only shows the content, and empty changes nothing.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDragHelper
import com.ralbetec.jalnoren.android.incentive.park.bean.IncentiveParkPropertyLocationBean
import com.ralbetec.jalnoren.core.mvi.state.PageState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 页面状态处理器
 */
internal class PageStateHandler(
    private val activity: IncentiveParkActivity
) : FlowCollector<PageState<*>> {

    override suspend fun emit(value: PageState<*>) {
        handlePageState(value)
    }

    private suspend fun handlePageState(state: PageState<*>) {
        if (!ActivityUtils.isActivityAlive(activity)) return

        when (state) {
            is PageState.Loading -> {
                activity.showLoadingView()
            }

            is PageState.Empty -> {
            }

            is PageState.Success<*> -> {
                // A success value must be a Pair whose second part is the location list; only that
                // part is used, and the cast is unchecked.
                @Suppress("UNCHECKED_CAST")
                val (_, propertyLocationList) = state.value as Pair<*, List<IncentiveParkPropertyLocationBean>>

                // 显示道具
                val dragPropertyRoot = activity.requireBinding().propertyRoot
                // The activity's shared touch callback is passed in, so restored views report
                // their drags through it.
                PropertyDragHelper.restorePropertyViews(
                    activity,
                    dragPropertyRoot,
                    propertyLocationList,
                    activity.dragPropertyViewTouchCallbackImpl
                )

                // The content is shown only after the views have been restored.
                activity.showContentView()
            }

            is PageState.Error -> {
                // 读取错误信息，并结束加载状态
                state.message
                state.cause
                // An error ends loading the same way as success, only without restoring any views.
                activity.showContentView()
            }
        }
    }
}
