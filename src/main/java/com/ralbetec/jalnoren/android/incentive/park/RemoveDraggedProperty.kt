/*
 * Reports a drag-to-delete click tagged with the ViewModel's property location, then detaches the
 * dragged view from the property root.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.IncentiveParkReporter

internal fun IncentiveParkActivity.removeDraggedProperty(view: DragPropertyView) {
    IncentiveParkReporter.reportParkClick("拖动道具到删除", source = viewModel.propertyLocation)

    // 从 propertyRoot 中移除 view
    requireBinding().propertyRoot.removeView(view)
}
