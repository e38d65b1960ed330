/*
 * Declares a contract for painting decorations: shouldDraw decides from a nullable style proxy and
 * an item view type whether to paint, and draw paints one child view using its style, a lastStyle
 * and an outRect.
 */
package com.ralbetec.jalnoren.base.widget.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy

interface IDecorationDraw {
    fun shouldDraw(style: IBusinessStyleProxy?, itemViewType: Int): Boolean
    fun draw(
        c: Canvas,
        parent: RecyclerView,
        view: View,
        style: IBusinessStyleProxy?,
        lastStyle: IBusinessStyleProxy?,
        outRect: Rect
    )
}
