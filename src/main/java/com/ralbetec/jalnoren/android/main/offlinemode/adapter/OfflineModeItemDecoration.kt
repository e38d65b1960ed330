/*
 * Sets margins for a vertical grid of OfflineModeBaseUIModel items and paints full-width
 * background bands behind some of them. Both buildVerticalGridMargin and onDraw read the models
 * straight from an OfflineModeAdapter. They treat each model's moduleId as the row width and its
 * position as its index inside the module. Its count picks alternating bands and marks the first
 * title. First-row and last-row checks built on those fields pick the top and bottom margins that
 * go to the inherited even-spacing logic. Titles, footers and unsupported items get fixed margins
 * instead. applyMargins also stretches the layout width of each child that has layout params to
 * MATCH_PARENT.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeFooterProxy
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeFooterUIModel
import com.ralbetec.jalnoren.android.main.offlinemode.OfflineModeTitleUIModel
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt

/**
 * Default sizes are in dp, and each one is converted to pixels before it reaches the base class.
 */
class OfflineModeItemDecoration(
    private val context: Context,
    // 左右外边距
    edgeMargin: Float = 44f,
    // 均分间距
    itemSpacing: Float = 16f,
    crossEdgeMargin: Float = 12f,
    // 图标之间的垂直间隙
    crossSpacing: Float = 16f,
) : EvenlyItemDecorationExt(
        edgeMargin.floatDpToPx().toFloat(), itemSpacing.floatDpToPx().toFloat(), crossEdgeMargin = crossEdgeMargin.floatDpToPx().toFloat(), crossSpacing = crossSpacing.floatDpToPx().toFloat()
    ) {
    /**
     * These are pixel copies of the cross-axis values, kept here so buildVerticalGridMargin can
     * work out top and bottom margins itself.
     */
    private val crossEdgeMargin: Int = crossEdgeMargin.floatDpToPx()
    private val crossSpacing: Int = crossSpacing.floatDpToPx()
    /**
     * This is a fixed 20dp bottom margin for cells in the last row of a module, and it does not
     * depend on the edgeMargin argument.
     */
    private val edgeMargin2: Float = 20.dpToPxFloat()

    /**
     * 标题上方的空白坐标
     */
    private val firstTitleTopOffset by lazy {
        // Only the title whose count is 0 gets this top margin: the title-height dimen minus 4dp.
        UIUtils.getDimenPixel(R.dimen.offline_top_tool_title_height) - 4f.floatDpToPx()
    }

    /**
     * These scratch rectangles are reused on every draw pass, so onDraw allocates nothing per
     * item.
     */
    private val tempRect = Rect()

    private val childRect = Rect()

    private val moduleContentBgPaint by lazy {
        Paint().apply {
            color = Color.parseColor("#535BB6")
        }
    }

    /**
     * 板块背景的y坐标偏移量
     */
    private val contentBgTopOffset by lazy {
        3.5f.floatDpToPx()
    }

    /**
     * Indexes outside the adapter's list, including -1, give null; buildVerticalGridMargin turns
     * null into zero margins and onDraw skips it.
     */
    private fun RecyclerView.getModelAt(index: Int) = getModels(this).getOrNull(index)

    @Suppress("UNCHECKED_CAST")
    private fun getModels(view: RecyclerView): List<OfflineModeBaseUIModel> = if (view.adapter is OfflineModeAdapter) (view.adapter as OfflineModeAdapter).getAllItems() as List<OfflineModeBaseUIModel> else emptyList()

    /**
     * 判断是不是对应的元素，可以根据viewModel的类型判断，viewType，相关标志
     */
    private fun isTargetItem(model: OfflineModeBaseUIModel?, position: Int): Boolean {
        var result = false
        if (model != null) {
            val moduleIndex = model.count
            // Because && binds tighter than ||, a non-footer matches when its position is a
            // multiple of moduleId and its count is odd. A footer matches when its count is even.
            // For example, with moduleId 3 and count 1, positions 0 and 3 match, and 1 and 2 do
            // not.
            if (model.position % model.moduleId == 0 && (model !is OfflineModeFooterUIModel && moduleIndex % 2 == 1) || model.count % 2 == 0 && model is OfflineModeFooterUIModel) {
                result = true
            }
            logDebug(
                "OfflineModeItemDecoration",
                "isTargetItem>>>是否找到 = " + result + " ,position = " + model.position + " ,moduleIndex = " + model.count + " ,data = " + model
            )
        }
        return result
    }

    /**
     * 是否在第一行
     */
    private fun RecyclerView.isInFirstRow(index: Int): Boolean {
        // Any exception, such as an index outside the list, is reported as not in the first row.
        try {
            val modeList = getModels(this)
            if (modeList.isEmpty()) {
                return false
            }
            val model = modeList[index]
            return when (model) {
                // 标题不算第一行
                is OfflineModeTitleUIModel -> {
                    false
                }
                // 位置在前一个板块范围内，就算第一行了
                else -> {
                    // With moduleId 4, positions 0 to 3 form the first row and position 4 starts
                    // the second.
                    model.position < model.moduleId
                }
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 是否在最后一行
     */
    private fun RecyclerView.isInLastRow(index: Int): Boolean {
        // Any exception, including a zero moduleId in the modulo, is reported as not in the last
        // row.
        try {
            val models = getModels(this)
            if (models.isEmpty()) {
                return false
            }
            val model = models[index]
            return when (model) {
                is OfflineModeTitleUIModel -> {
                    false
                }
                else -> {
                    val moduleSize = model.moduleId
                    val positionInModule = model.position % moduleSize
                    // This is the index of the first item of the next row. For example, index 10
                    // with moduleId 4 and position 5 gives 10 + (4 - 1) = 13.
                    val lastRowStartIndex = index + (moduleSize - positionInModule)
                    // When no item follows this row, it is the last one; otherwise it is last when
                    // the next row's item has a different mode.
                    if (lastRowStartIndex > models.size - 1) {
                        true
                    } else {
                        model.mode != models[lastRowStartIndex].mode
                    }
                }
            }
        } catch (e: Exception) {
            return false
        }
    }

    override fun buildVerticalGridMargin(
        parent: RecyclerView,
        view: View,
        position: Int,
        spanIndex: Int,
        line: Int,
        spanCount: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): ItemMargin {
        // item的数据
        val data = parent.getModelAt(position) ?: return ItemMargin(0, 0, 0, 0)
        // 是否在第一行
        var isInFirstRow = parent.isInFirstRow(position)
        // 是否在最后一行
        val isInLastRow = parent.isInLastRow(position)
        // Half the spacing on each side of an inner row boundary adds up to the full crossSpacing
        // between rows. Integer division drops a pixel when the value is odd, so 33 px gives 16
        // per side.
        val topMargin = if (isInFirstRow) crossEdgeMargin.toFloat() else (crossSpacing / 2).toFloat()
        val bottomMargin = if (isInLastRow) edgeMargin2 else (crossSpacing / 2).toFloat()
        logDebug("OfflineModeItemDecoration", "${data.mode} >moduleIndex = ${data.count},positionInArea = ${data.position}")
        // The model's view-holder proxy class picks the margins. Only ordinary cells go through
        // the inherited even spacing, and the top and bottom computed above replace the ones
        // passed in.
        return when (data.getVhProxyClazz()) {
            // 插图本身就自带间距，不需要额外的，显示整个插图
            OfflineModeFooterProxy::class.java, UnSupportProxy::class.java -> ItemMargin(0, 0, 0, 0)
            // 首个标题上方留出空白
            OfflineModeTitleProxy::class.java -> if (data.count == 0) ItemMargin(left.toInt(), firstTitleTopOffset, right.toInt(), 0) else ItemMargin(
                left.toInt(),
                0,
                right.toInt(),
                0
            )
            else ->
                // 计算左右边距
                super.buildVerticalGridMargin(parent, view, position, spanIndex, line, spanCount, left, topMargin, right, bottomMargin)
        }
    }

    override fun applyMargins(outRect: Rect, view: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.applyMargins(outRect, view, left, top, right, bottom)
        // Views that already match the parent are skipped, so layoutParams is not reassigned and
        // does not request another layout on every offset pass.
        if (view.layoutParams == null || view.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return
        }
        val layoutParams = view.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        view.layoutParams = layoutParams
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // A GridLayoutManager is required, because the visible range and the child views come from
        // it.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val last = layoutManager.findLastVisibleItemPosition()
        val first = layoutManager.findFirstVisibleItemPosition()
        // When nothing is visible, both positions are -1; the loop then runs once and skips,
        // because there is no model or view at -1.
        if (parent.adapter == null || first > last) {
            return
        }
        for (i in first..last) {
            val childData = parent.getModelAt(i)
            // A position reported as visible may have no attached view, and then nothing is drawn
            // for it.
            val child = layoutManager.findViewByPosition(i) ?: continue
            // 先判断这个元素是不是存在，再判断他是不是我们需要画背景色的组件
            if (isTargetItem(childData, i)) {
                drawContentBackground(c, parent, child, childData, tempRect)
            }
        }
    }

    /**
     * mTempRect is filled with the child's bounds, including decoration insets and layout margins.
     * A band of that height is then painted across the full parent width, shifted down by
     * contentBgTopOffset. Since it is drawn from onDraw, it lies beneath the item views.
     */
    fun drawContentBackground(c: Canvas, parent: RecyclerView, child: View, model: OfflineModeBaseUIModel?, mTempRect: Rect) {
        logDebug("OfflineModeItemDecoration", "top = ${mTempRect.top},bottom = ${mTempRect.bottom}")
        // 内容的top
        parent.getDecoratedBoundsWithMargins(child, mTempRect)
        // 矩形的大小设置成个目标区域一样的大小
        childRect.set(
            0,
            // 需要偏移一下
            mTempRect.top + contentBgTopOffset,
            parent.width,
            // 偏移
            mTempRect.bottom + contentBgTopOffset
        )
        c.drawRect(childRect, moduleContentBgPaint)
        logDebug("OfflineModeItemDecoration", "绘制>>> : ${mTempRect.top.toFloat()}")
    }

    private fun logDebug(tag: String, msg: String) {
        L.debug(tag, msg)
    }

    companion object
}
