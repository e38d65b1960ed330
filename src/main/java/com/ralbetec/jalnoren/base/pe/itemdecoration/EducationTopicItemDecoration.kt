/*
 * Decides grid groups and item margins for an education topic page. isGroupBoundary and isGroupEnd
 * read the adapter's items through getAdapterItems, and compare an item's isShowPrice with the
 * item one row above or below it, where a row holds span items. An item placed under a title proxy
 * also starts a group. The base decoration stores both answers in the Rect flags before it calls
 * applyRectOffsets, which drops spacing on group edges and gives titles fixed margins.
 */
package com.ralbetec.jalnoren.base.pe.itemdecoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.proxy.AbsTitleProxy
import com.ralbetec.jalnoren.base.pe.proxy.EducationTopicTitleProxy

/**
 * 教育主题页专用的ItemDecoration
 *
 * 功能特点：
 * 1. 继承自IPageItemDecoration基类
 * 2. 支持标题和内容的特殊间距处理
 *
 * @param itemGapDp 列表两端的间距，单位dp
 * @param sideGapDp 相邻项目之间的间距，单位dp
 * @param topSpacingDp 顶部间距，单位dp
 * @param bottomSpacingDp 底部间距，单位dp
 */
class EducationTopicItemDecoration @JvmOverloads constructor(
    itemGapDp: Float = 16f, sideGapDp: Float = 16f, topSpacingDp: Float = 8f, bottomSpacingDp: Float = 8f
) : IPageItemDecoration(itemGapDp, sideGapDp, topSpacingDp, bottomSpacingDp) {
    override fun isGroupBoundary(
        parent: RecyclerView,
        position: Int,
        span: Int,
    ): Boolean {
        // prePos is the item directly above; for example, span 3 and position 2 give -1, so each
        // item in the first row starts a group.
        val prePos = position - span
        if (prePos < 0) {
            return true
        }
        try {
            val dataList = parent.adapter.getAdapterItems()
            if (dataList.isEmpty()) {
                return false
            }
            val currentData = dataList[position] as IVhProxy
            val preData = dataList[prePos] as IVhProxy
            if (currentData is BusinessBean && preData is BusinessBean) {
                val currentIsShowPrice = currentData.isShowPrice
                val preIsShowPrice = preData.isShowPrice
                // An item under a direct AbsTitleProxy subclass starts a group even when the price
                // flags match. A failed cast or an out-of-range index falls to the catch and means
                // no boundary.
                val isTitle = preData.getVhProxyClazz().hasAbsTitleProxySuperclass()
                return currentIsShowPrice != preIsShowPrice || isTitle
            }
            return false
        } catch (_: Exception) {
            return false
        }
    }

    override fun isGroupEnd(
        parent: RecyclerView,
        position: Int,
        offset: Int,
        span: Int,
    ): Boolean {
        try {
            val dataList = parent.adapter.getAdapterItems()
            if (dataList.isEmpty()) {
                return false
            }
            // Columns other than the first are decided by the row's first item; for example,
            // position 7 at column 2 is checked as position 5.
            if (offset != 0) {
                return isGroupEnd(parent, position - offset, 0, span)
            }
            val nextPos = position + span
            // When there is no item one row down, this is the last row; for example, 10 items with
            // span 3 and position 7 give nextPos 10, which is past index 9.
            if (nextPos > dataList.size - 1) {
                return true
            }
            val currentData = dataList[position] as IVhProxy
            val nextData = dataList[nextPos] as IVhProxy
            if (currentData is BusinessBean && nextData is BusinessBean) {
                val currentIsShowPrice = currentData.isShowPrice
                val nextIsShowPrice = nextData.isShowPrice
                return currentIsShowPrice != nextIsShowPrice
            }
        } catch (_: Exception) {
            return false
        }
        return false
    }

    override fun applyRectOffsets(
        parent: RecyclerView,
        bean: IBusinessStyleProxy?,
        view: View,
        position: Int,
        rect: Rect
    ) {
        if (bean == null) {
            return
        }
        // Left and right values from the base grid code are kept, except for titles and items
        // without a proxy class.
        val vhProxyClass = bean.getVhProxyClazz()

        // 具体业务模块处理间距

        if (vhProxyClass == EducationTopicTitleProxy::class.java) {
            // 标题模块处理间距
            rect.left = 0
            rect.right = 0
            // Positions 0 and 1 take no top spacing.
            rect.top = if (position > 1) topSpacing else 0
            rect.bottom = bottomSpacing
        } else if (vhProxyClass == null) {
            rect.left = 0
            rect.right = 0
            rect.top = 0
            rect.bottom = 0
        } else {
            // The first row of a group gets no top spacing, and its last row gets no bottom
            // spacing.
            rect.top = if (rect.hasTopDivider) 0 else topSpacing
            rect.bottom = if (rect.hasBottomDivider) 0 else bottomSpacing
        }
    }
}

/**
 * 获取适配器中的数据列表，不支持的适配器返回空列表
 */
private fun RecyclerView.Adapter<*>?.getAdapterItems(): List<*> {
    // Other adapters give an empty list, so both group checks answer false once past the first-row
    // test.
    return when (this) {
        is BasicDiffAdapter<*> -> getAllItems()
        is SelectionWrapperAdapter<*> -> allItems
        else -> emptyList<Any>()
    }
}

/**
 * 检查提供的类是否直接继承自AbsTitleProxy类
 *
 * @return 如果给定类的直接父类是AbsTitleProxy，则返回true，否则返回false
 */
private fun Class<*>?.hasAbsTitleProxySuperclass(): Boolean {
    // 检查给定类的父类是否为AbsTitleProxy
    return this?.superclass == AbsTitleProxy::class.java
}
