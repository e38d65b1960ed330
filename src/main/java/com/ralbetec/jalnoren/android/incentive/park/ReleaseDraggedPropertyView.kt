/*
 * Ends a drag by having PropertyDragHelper fold the view's translation into its margins, so layout
 * keeps the dropped position.
 */
package com.ralbetec.jalnoren.android.incentive.park

import com.ralbetec.jalnoren.android.incentive.park.helper.PropertyDragHelper
import com.ralbetec.jalnoren.android.incentive.park.widget.DragPropertyView

internal fun releaseDraggedPropertyView(view: DragPropertyView){
    // 将 translation 值回写到 margin 中
    PropertyDragHelper.applyTranslationToMargins(view)
}
