/*
 * Spaces RecyclerView items so the outer edges get an edge spacing and neighbours share an item
 * spacing, for linear and grid layouts in either orientation. getItemOffsets picks one of four
 * apply paths by layout manager and orientation. Each path computes float left/top/right/bottom
 * values and passes them through an overridable create*Margin hook that turns them into Int, then
 * hands the result to applyItemMargins. Left/right always use the main spacings and top/bottom the
 * cross spacings. The values are written as the item view's layout margins, not into outRect, so
 * outRect stays as RecyclerView passed it.
 */
package com.ralbetec.android.framework.bav.itemdecoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 均匀间隔，包含边间距和Item间距
 */
open class EvenlyItemDecoration : RecyclerView.ItemDecoration() {

    private var mainEdgeSpacing: Float = 0f // 水平方向开始和结束位置的间距
    private var mainItemSpacing: Float = 0f // 水平方向Item之间的间距
    private var crossEdgeSpacing: Float = 0f // 竖直方向开始和结束位置的间距
    private var crossItemSpacing: Float = 0f // 竖直方向Item之间的间距

    data class ItemMargin(
        val left: Int, val top: Int, val right: Int, val bottom: Int
    )

    /**
     * These are overridable hooks; by default each float is cast with toInt, which truncates
     * toward zero, so a 5f item spacing becomes 2 per side and the gap between items becomes 4.
     */
    open fun createHorizontalGridMargin(
        parent: RecyclerView,
        pos: Int,
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): ItemMargin {
        return ItemMargin(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    open fun createVerticalGridMargin(
        parent: RecyclerView,
        pos: Int,
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): ItemMargin {
        return ItemMargin(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    open fun createHorizontalLinearMargin(
        parent: RecyclerView,
        pos: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): ItemMargin {
        return ItemMargin(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    open fun createVerticalLinearMargin(
        parent: RecyclerView,
        pos: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): ItemMargin {
        return ItemMargin(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
    }

    open fun applyItemMargins(
        outRect: Rect,
        view : View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Views whose layout params are not MarginLayoutParams get no spacing at all. Returning
        // when all four margins already match avoids reassigning layoutParams, which requests a
        // new layout, on every offsets pass.
        val current = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (current.leftMargin == left
            && current.topMargin == top
            && current.rightMargin == right
            && current.bottomMargin == bottom
        ) return

        val marginLp = view.layoutParams as ViewGroup.MarginLayoutParams
        marginLp.leftMargin = left
        marginLp.topMargin = top
        marginLp.rightMargin = right
        marginLp.bottomMargin = bottom
        // Reassigning the same params object is what makes the view pick up the changed margins
        // and lay out again.
        view.layoutParams = marginLp
    }

    /**
     * 第一行最后一个Item的索引<br>
     * 第一行的Item数量与SpanSize相关
     */
    protected fun getFirstRowLastIndex(lm: GridLayoutManager): Int {
        val itemCount = lm.itemCount
        //当前行已经占用的SpanSize的总和
        var currentRow = 0
        // Span sizes are summed until they fill spanCount exactly or an item no longer fits. For
        // example, spanCount 3 with sizes 1, 2, 1 returns 1. If no row fills, the last index is
        // returned, and an empty list gives -1.
        for (index in 0..itemCount - 1) {
            val spanSize = lm.spanSizeLookup.getSpanSize(index)
            currentRow += spanSize
            if (currentRow == lm.spanCount) {
                return index
            } else if (currentRow > lm.spanCount) {
                return index - 1
            } else if (index == itemCount - 1) {
                return itemCount - 1
            }
        }
        return itemCount - 1
    }

    /**
     * 最后一行第一个Item的索引，最后一个索引可能并不是最后一行的开始<br>
     * 因为数据可能会与SpanSize相关
     */
    protected fun getLastRowFirstIndex(lm: GridLayoutManager): Int {
        val itemCount = lm.itemCount

        if (itemCount <= 1) return 0

        // Walks backwards to the nearest item that starts at span 0; e.g. spanCount 3 with five
        // single-span items returns 3. Zero or one item returns 0.
        for (index in itemCount - 1 downTo 0) {
            val spanIndex = lm.spanSizeLookup.getSpanIndex(index, lm.spanCount)
            if (spanIndex == 0) return index
        }

        return itemCount - 1
    }

    private fun applyHorizontalLinearMargins(
        parent: RecyclerView, pos: Int, outRect: Rect, view: View, lm: LinearLayoutManager
    ) {
        // Only the first item gets the full edge on the left and only the last item gets it on the
        // right; inner sides get half the item spacing, so two neighbours add up to one full gap.
        val margin = createHorizontalLinearMargin(
            parent, pos,
            left = if (pos == 0) mainEdgeSpacing else mainItemSpacing / 2,
            top = crossEdgeSpacing,
            right = if (pos == lm.itemCount - 1) mainEdgeSpacing else mainItemSpacing / 2,
            bottom = crossEdgeSpacing
        )
        applyItemMargins(
            outRect,
            view,
            margin.left,
            margin.top,
            margin.right,
            margin.bottom
        )
    }

    private fun applyVerticalLinearMargins(
        parent: RecyclerView, pos: Int, outRect: Rect, view: View, lm: LinearLayoutManager
    ) {
        // Mirrors the horizontal list: the top edge goes on position 0, the bottom edge on the
        // last position, half the spacing in between, and the main edge spacing on both sides.
        val margin = createVerticalLinearMargin(
            parent, pos,
            left = mainEdgeSpacing,
            top = if (pos == 0) crossEdgeSpacing else crossItemSpacing / 2,
            right = mainEdgeSpacing,
            bottom = if (pos == lm.itemCount - 1) crossEdgeSpacing else crossItemSpacing / 2
        )
        applyItemMargins(
            outRect,
            view,
            margin.left,
            margin.top,
            margin.right,
            margin.bottom
        )
    }

    private fun applyHorizontalGridMargins(
        parent: RecyclerView,
        pos: Int,
        outRect: Rect,
        view: View,
        lm: GridLayoutManager
    ) {
        // Both row bounds are recomputed for every item, scanning the span lookup each time. In a
        // horizontal grid the first span group is the leftmost column, so items up to firstRowLast
        // get the left edge and items from lastRowFirst on get the right edge; spans stack
        // vertically and take the cross spacing.
        val firstRowLast = getFirstRowLastIndex(lm)
        val lastRowFirst = getLastRowFirstIndex(lm)
        val spanCount: Int = lm.spanCount
        val spanIndex: Int = lm.spanSizeLookup.getSpanIndex(pos, spanCount)
        val spanSize = lm.spanSizeLookup.getSpanSize(pos)
        val margin = createHorizontalGridMargin(
            parent,
            pos,
            spanCount,
            spanIndex,
            spanSize,
            left = if (pos <= firstRowLast) mainEdgeSpacing else mainItemSpacing / 2,
            top = computeStartOffset(
                spanCount,
                spanIndex,
                crossEdgeSpacing,
                crossItemSpacing
            ),
            right = if (pos >= lastRowFirst) mainEdgeSpacing else mainItemSpacing / 2,
            bottom = computeEndOffset(
                spanCount,
                spanIndex,
                spanSize,
                crossEdgeSpacing,
                crossItemSpacing
            )
        )
        applyItemMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    private fun applyVerticalGridMargins(
        parent: RecyclerView,
        pos: Int,
        outRect: Rect,
        view: View,
        lm: GridLayoutManager
    ) {
        // In a vertical grid the spans run across, so span offsets set left/right and the first
        // and last rows set top/bottom.
        val firstRowLast = getFirstRowLastIndex(lm)
        val lastRowFirst = getLastRowFirstIndex(lm)
        val spanCount: Int = lm.spanCount
        val spanIndex: Int = lm.spanSizeLookup.getSpanIndex(pos, spanCount)
        val spanSize = lm.spanSizeLookup.getSpanSize(pos)
        val margin = createVerticalGridMargin(
            parent,
            pos,
            spanCount,
            spanIndex,
            spanSize,
            left = computeStartOffset(
                spanCount,
                spanIndex,
                mainEdgeSpacing,
                mainItemSpacing
            ),
            top = if (pos <= firstRowLast) crossEdgeSpacing else crossItemSpacing / 2,
            right = computeEndOffset(
                spanCount,
                spanIndex,
                spanSize,
                mainEdgeSpacing,
                mainItemSpacing
            ),
            bottom = if (pos >= lastRowFirst) crossEdgeSpacing else crossItemSpacing / 2
        )
        applyItemMargins(outRect, view, margin.left, margin.top, margin.right, margin.bottom)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // Views no longer tied to an adapter position, such as items being removed, report a
        // negative position and are left untouched.
        if (pos < 0) return
        // GridLayoutManager is a subclass of LinearLayoutManager, so its branch must come first;
        // any other layout manager gets no spacing.
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                if (lm.orientation == RecyclerView.HORIZONTAL) {
                    //查看是不是第一行或者最后一行..
                    applyHorizontalGridMargins(parent, pos, outRect, view, lm)
                } else {
                    applyVerticalGridMargins(parent, pos, outRect, view, lm)
                }
            }
            is LinearLayoutManager -> {
                if (lm.orientation == RecyclerView.HORIZONTAL) {
                    applyHorizontalLinearMargins(parent, pos, outRect, view, lm)
                } else {
                    applyVerticalLinearMargins(parent, pos, outRect, view, lm)
                }
            }
        }
    }

    /**
     * 计算顶部和左边偏移
     */
    protected fun computeStartOffset(
        spanCount: Int,
        spanIndex: Int,
        edgeSpace: Float,
        itemSpace: Float
    ): Float {
        // The start offset grows with itemSpace and gives up edgeSpace across the row, so each
        // cell's start plus end comes to the same total. With spanCount 3, edge 12 and item 6:
        // span 0 gives 12, span 1 gives 2+4=6, span 2 gives 4-4=0.
        return spanIndex * 1f / spanCount * itemSpace + (spanCount - spanIndex * 2) * 1f / spanCount * edgeSpace
    }

    /**
     * 计算底部和右边偏移
     */
    protected fun computeEndOffset(
        spanCount: Int,
        spanIndex: Int,
        spanSize: Int,
        edgeSpace: Float,
        itemSpace: Float
    ): Float {
        // Paired with computeStartOffset so that adjacent cells share exactly itemSpace. In the
        // same example with spanSize 1: span 0 gives 4-4=0, span 1 gives 2+4=6, span 2 gives
        // 0+12=12. The gaps are then 0+6 and 6+0, and both edges are 12.
        return ((spanCount - spanIndex - spanSize) * 1f / spanCount * itemSpace - (spanCount - spanIndex * 2 - spanSize * 2) * 1f / spanCount * edgeSpace)
    }

}
