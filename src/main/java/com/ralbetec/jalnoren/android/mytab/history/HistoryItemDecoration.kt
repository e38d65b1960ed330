/*
 * Draws a divider band under each row of a grid-laid history list, beneath the item contents.
 * onDraw walks the visible children and picks the one that ends its row, or the last item when the
 * final row is not full. It passes that child to drawDivider, which sizes the drawable from the
 * child's bounds and the layout direction and paints it through drawDrawable. itemBounds is reused
 * on every call as scratch space.
 */
package com.ralbetec.jalnoren.android.mytab.history

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.android.mytab.R
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx

class HistoryItemDecoration() : RecyclerView.ItemDecoration() {
    private var recyclerView: RecyclerView? = null
    private val itemBounds = Rect()
    private val dividerDrawable =
        ContextCompat.getDrawable(BBModuleManager.getContext(), R.drawable.my_tab_history_item_decoration)
    private val dividerHeight = 34f.floatDpToPx()
    private val endInset = 44f.floatDpToPx()
    private val bottomPadding = 16f.floatDpToPx()
    private val horizontalPadding = 8f.floatDpToPx()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.adapter == null) return
        // Only grid layouts are decorated; with any other layout manager nothing is drawn.
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        recyclerView = parent
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            val spanIndex =
                layoutManager.spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
            // A child ends its row when its span index plus its span size reaches spanCount: with
            // 3 spans, an item of size 1 at index 2 gives 2 == 3 - 1, and a full-width item of
            // size 3 at index 0 gives 0 == 0.
            if (spanIndex == spanCount - layoutManager.spanSizeLookup.getSpanSize(adapterPosition)) {
                drawDivider(parent, child, c)
            } else {
                val adapter = parent.adapter
                if (adapter != null) {
                    val lastPosition = adapterPosition + 1
                    // The last adapter item draws a divider even if it stops short of the final
                    // span, so a partial last row still gets one.
                    if (lastPosition == adapter.itemCount) {
                        drawDivider(parent, child, c)
                    }
                }
            }
        }
    }

    private fun drawDivider(parent: RecyclerView, child: View?, c: Canvas) {
        val divider = dividerDrawable ?: return
        child ?: return
        parent.layoutManager?.getTransformedBoundingBox(child, true, itemBounds)
        if (AppLanguageUtil.isRtlLayout()) {
            drawDrawable(
                c,
                divider,
                itemBounds.left - horizontalPadding,
                itemBounds.bottom + bottomPadding - dividerHeight,
                parent.right - endInset + horizontalPadding,
                itemBounds.bottom + bottomPadding
            )
        } else {
            // Left to right, the band spans from endInset less padding to the child's right edge
            // plus padding; it is dividerHeight tall and ends bottomPadding below the child, so
            // 34dp tall ending 16dp under the item.
            drawDrawable(
                c,
                divider,
                endInset - horizontalPadding,
                itemBounds.bottom + bottomPadding - dividerHeight,
                itemBounds.right + horizontalPadding,
                itemBounds.bottom + bottomPadding
            )
        }
    }

    private fun drawDrawable(
        c: Canvas, drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int
    ) {
        drawable.setBounds(left, top, right, bottom)
        drawable.draw(c)
    }
}
