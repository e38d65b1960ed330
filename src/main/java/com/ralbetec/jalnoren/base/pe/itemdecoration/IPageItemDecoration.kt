/*
 * Turns each item's spacing into margins on its layout params instead of writing it into the
 * outRect. For a GridLayoutManager, getItemOffsets splits the end gap and the between-item gap
 * across span positions. It also asks the subclass, through isGroupBoundary and isGroupEnd,
 * whether the item starts or ends a group. For vertical grids it then lets applyRectOffsets adjust
 * the result using the item's business style proxy. For a LinearLayoutManager it gives the first
 * and last items the end gap and all others half the between-item gap. Margins are written back
 * only when they differ from the current ones.
 */
package com.ralbetec.jalnoren.base.pe.itemdecoration

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter
import com.ralbetec.jalnoren.base.pe.adapter.SubjectDetailAdapter
import com.ralbetec.jalnoren.base.pe.business.ifs.BusinessStyleProxyBean
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy

/**
 * 页面项目装饰类，用于处理RecyclerView项目之间的间距
 * @param itemGapDp 列表两端的间距，单位dp
 * @param sideGapDp 相邻项目之间的间距，单位dp
 * @param topSpacingDp 每个项目顶部的间距，单位dp
 * @param bottomSpacingDp 每个项目底部的间距，单位dp
 */
abstract class IPageItemDecoration(
    itemGapDp: Float,
    sideGapDp: Float,
    topSpacingDp: Float,
    bottomSpacingDp: Float
) : RecyclerView.ItemDecoration() {

    companion object {

    }
    // 列表两端间距（像素）
    private val itemGap = itemGapDp.floatDpToPx()
    // 相邻项目间距（像素）
    private val sideGap = sideGapDp.floatDpToPx()

    // 以下间距以像素为单位
    protected val topSpacing = topSpacingDp.floatDpToPx()
    protected val bottomSpacing = bottomSpacingDp.floatDpToPx()

    // RTL布局标记
    private val isRtl: Boolean = AppLanguageUtil.isRtlLayout()

    /**
     * 矩形类，用于存储视图项的间距和分组边界状态
     */
    class Rect {
        /** 左侧间距 */
        var left = 0
        /** 右侧间距 */
        var right = 0
        /** 顶部间距 */
        var top = 0
        /** 底部间距 */
        var bottom = 0
        /** 是否为分组的起始 */
        var hasTopDivider = false
        /** 是否为分组的结束 */
        var hasBottomDivider = false
        /** 上一个视图项的代理类 */
        var vhProxyClass: Class<*>? = null
    }

    /**
     * 判断指定位置的项目是否为分组边界
     * @param parent RecyclerView父视图
     * @param position 当前项目位置
     * @param span 跨度
     * @return 是否为分组边界
     */
    abstract fun isGroupBoundary(parent: RecyclerView, position: Int, span: Int): Boolean

    /**
     * 判断指定位置的项目是否为分组结束
     * @param parent RecyclerView父视图
     * @param position 当前项目位置
     * @param offset 偏移量
     * @param span 跨度
     * @return 是否为分组结束
     */
    abstract fun isGroupEnd(parent: RecyclerView, position: Int, offset: Int, span: Int): Boolean

    /**
     * 获取RecyclerView的Grid跨度
     * @param recyclerView RecyclerView实例
     * @return Grid跨度，非Grid布局返回-1
     */
    private fun getGridSpanCount(recyclerView: RecyclerView): Int {
        // The -1 result only occurs outside grids, where getItemOffsets does not use the value.
        return (recyclerView.layoutManager as? GridLayoutManager)?.spanCount ?: -1
    }

    /**
     * 获取指定位置项目的代理类
     * @param recyclerView RecyclerView实例
     * @param position 项目位置
     * @return 项目的代理类
     */
    private fun getItemProxyClass(recyclerView: RecyclerView, position: Int): Class<*>? {
        // 根据不同的适配器类型获取代理类
        return try {
            // An index out of range, such as position - 1 for the first item, lands in the catch
            // and yields null.
            when (val adapter = recyclerView.adapter) {
                is BasicDiffAdapter<*> -> adapter.getAllItems()[position].getVhProxyClazz()
                is BasicSingleAdapter<*> -> adapter.getAllItems()[position].getVhProxyClazz()
                is SelectionWrapperAdapter<*> -> adapter.allItems[position].getVhProxyClazz()
                else -> null
            }
        } catch (e: Exception) {
            L.d("PageItemDecoration", "getVhProxyClazz error : ${e.message}")
            null
        }
    }

    /**
     * 获取业务样式代理类
     * @param recyclerView RecyclerView实例
     * @param position 项目位置
     * @return 业务样式代理
     */
    protected fun getBusinessStyleProxy(recyclerView: RecyclerView, position: Int): IBusinessStyleProxy {
        // 根据不同的适配器类型获取业务样式代理
        return try {
            // A list item that is not an IBusinessStyleProxy fails the cast and also falls back to
            // the UnSupportProxy bean, so this never returns null.
            when (val adapter = recyclerView.adapter) {
                is SubjectDetailAdapter -> adapter.getAllItems()[position] as IBusinessStyleProxy
                is BusinessAdapter -> {
                    adapter.getAllItems()[position] as IBusinessStyleProxy
                }
                else -> BusinessStyleProxyBean(UnSupportProxy::class.java)
            }
        } catch (e: Exception) {
            L.d("PageItemDecoration", "getVhProxyClazz error : ${e.message}")
            BusinessStyleProxyBean(UnSupportProxy::class.java) // 默认返回代理类
        }
    }

    /**
     * 应用矩形偏移
     * @param parent RecyclerView父视图
     * @param vhProxy 视图项的业务样式代理
     * @param view 当前视图项
     * @param position 视图项位置
     * @param rect 要应用的矩形偏移
     */
    abstract fun applyRectOffsets(
        parent: RecyclerView,
        vhProxy: IBusinessStyleProxy?,
        view: View,
        position: Int,
        rect: Rect
    )

    /**
     * 计算视图项的间距，并以 margin 的形式设置到视图上
     * @param outRect 未使用
     * @param view 当前视图
     * @param parent 父RecyclerView
     * @param state 当前RecyclerView状态
     */
    override fun getItemOffsets(
        outRect: android.graphics.Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // getChildAdapterPosition returns -1 (NO_POSITION) for views it cannot map to an adapter
        // item, and those get no margin update.
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) {
            return // 无效位置，直接返回
        }

        val gridSpanCount = getGridSpanCount(parent)
        val layoutManager = parent.layoutManager
        // rect starts at zero. Layout managers other than grid and linear leave it that way, and
        // the margins are then set to zero.
        val rect = Rect()
        // 根据不同的布局管理器类型处理偏移
        when (layoutManager) {
            is GridLayoutManager -> {
                try {
                    val lookup: GridLayoutManager.SpanSizeLookup = layoutManager.spanSizeLookup
                    // 水平方向上，第几个
                    val spanIndex = lookup.getSpanIndex(position, gridSpanCount).toFloat()
                    // 当前条目, 占几个宽度
                    val spanSize = lookup.getSpanSize(position).toFloat()
                    val spanCount = gridSpanCount.toFloat()
                    // 一行/列 最大数
                    val maxCount = (spanCount / spanSize).toInt()
                    // maxCount is the number of items per row and groupIndex is the item's column,
                    // when all items in the row share this spanSize. For example, spanCount 4,
                    // spanSize 2 and spanIndex 2 give maxCount 2 and groupIndex 1.
                    val groupIndex = (spanIndex / spanSize).toInt()
                    // 判断是否是分组的缝隙
                    rect.hasTopDivider = isGroupBoundary(parent, position, maxCount)
                    rect.hasBottomDivider = isGroupEnd(parent, position, groupIndex, maxCount)
                    // 按 spanIndex 在两端间距与项目间距之间按比例分配
                    if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                        // In a horizontal grid the top and bottom spacing act as left and right,
                        // and the span formula runs across the height. This branch does no RTL
                        // swap and makes no applyRectOffsets call.
                        rect.left = topSpacing
                        rect.right = bottomSpacing
                        val spanDiff = spanCount - spanIndex * 2
                        rect.top = (spanIndex / spanCount * sideGap + spanDiff / spanCount * itemGap).toInt()
                        rect.bottom = ((spanCount - spanIndex - spanSize) / spanCount * sideGap - (spanDiff - 2 * spanSize) / spanCount * itemGap).toInt()
                    } else {
                        val spanDiff = spanCount - spanIndex * 2
                        // Each column's two margins add up to the same total, so columns stay
                        // equal in width, while the outer edges get itemGap and neighbours share
                        // sideGap. For example, with spanCount 2 and spanSize 1, column 0 gets
                        // left itemGap and right sideGap/2, and column 1 gets left sideGap/2 and
                        // right itemGap.
                        val left = (spanIndex / spanCount * sideGap + spanDiff / spanCount * itemGap).toInt()
                        val right = ((spanCount - spanIndex - spanSize) / spanCount * sideGap - (spanDiff - 2 * spanSize) / spanCount * itemGap).toInt()
                        // RTL下左右颠倒
                        if (isRtl) {
                            rect.left = right
                            rect.right = left
                        } else {
                            rect.left = left
                            rect.right = right
                        }
                        // Records the previous item's proxy class; for position 0 the lookup fails
                        // and stores null.
                        rect.vhProxyClass = getItemProxyClass(parent, position - 1)
                        // Runs after the group flags and the left and right values are set, so the
                        // subclass can override any of them.
                        applyRectOffsets(parent, getBusinessStyleProxy(parent, position), view, position, rect)
                    }
                } catch (e: Exception) {
                    // On failure the rect keeps whatever was set before the exception, and that is
                    // still applied as margins below.
                    e.printStackTrace()
                }
            }
            is LinearLayoutManager -> {
                // Within this branch, the layout manager's position shadows the adapter position.
                val position = layoutManager.getPosition(view)
                // This is the last index. With a single item the first-item branch wins, so its
                // far side gets sideGap/2.
                val itemCount = layoutManager.itemCount - 1

                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    if (position == 0) { // 第一个
                        rect.left = if (isRtl) sideGap / 2 else itemGap
                        rect.right = if (isRtl) itemGap else sideGap / 2
                    } else if (position == itemCount) {  // 最后一个
                        rect.left = if (isRtl) itemGap else sideGap / 2
                        rect.right = if (isRtl) sideGap / 2 else itemGap
                    } else {
                        rect.left = sideGap / 2
                        rect.right = sideGap / 2
                    }
                    rect.top = topSpacing
                    rect.bottom = bottomSpacing
                } else {
                    if (position == 0) { // 第一个
                        // Vertical lists put itemGap above the first item and below the last one,
                        // and sideGap/2 on each side of the others, so neighbours end up sideGap
                        // apart.
                        rect.top = itemGap
                        rect.bottom = sideGap / 2
                    } else if (position == itemCount) {  //最后一个
                        rect.top = sideGap / 2
                        rect.bottom = itemGap
                    } else {
                        rect.top = sideGap / 2
                        rect.bottom = sideGap / 2
                    }
                    // Top and bottom spacing serve as the start and end insets, and they swap
                    // under RTL.
                    rect.left = if (isRtl) bottomSpacing else topSpacing
                    rect.right = if (isRtl) topSpacing else bottomSpacing
                }
            }
        }

        // 应用间距（如果与当前设置不同）
        val marginParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        // Comparing first avoids reassigning layoutParams, which requests a new layout, on every
        // offset pass.
        if (marginParams == null || marginParams.leftMargin != rect.left || marginParams.topMargin != rect.top ||
            marginParams.rightMargin != rect.right || marginParams.bottomMargin != rect.bottom) {
            // 设置布局参数
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // The cast needs the view's params to be MarginLayoutParams, which
            // RecyclerView.LayoutParams are. outRect stays untouched, so all spacing comes from
            // these margins.
            layoutParams.leftMargin = rect.left
            layoutParams.topMargin = rect.top
            layoutParams.rightMargin = rect.right
            layoutParams.bottomMargin = rect.bottom
            view.layoutParams = layoutParams
        }
    }
}
