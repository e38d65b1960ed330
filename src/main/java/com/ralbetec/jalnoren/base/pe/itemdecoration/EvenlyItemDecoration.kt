/*
 * Sets card spacing for a LinearLayoutManager list and, when a column count is set, forces each
 * card to a fixed width so that columnCount cards fill the screen width. Outer cards take the
 * horizontal padding on their outer side. Every inner edge gets half the spacing, so neighbours
 * add up to the full gap. Under RTL the outer sides are mirrored.
 */
package com.ralbetec.jalnoren.base.pe.itemdecoration

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 等宽布局ItemDecoration
 * 用于实现卡片等宽充满布局的间距和宽度计算
 */
class EvenlyItemDecoration : RecyclerView.ItemDecoration() {

    // 卡片间距(像素)
    private var spacing: Int = 0
    // 每行显示的卡片数量
    private var columnCount: Float = 0f
    // 顶部间距(像素)
    private var topSpacing: Int = 0
    // 底部间距(像素)
    private var bottomSpacing: Int = 0
    // 水平边距(像素)
    private var horizontalPadding: Int = 0
    // 是否为RTL布局
    private var isRtl: Boolean = false

    /**
     * 重写getItemOffsets 已经支持 RTL
     *
     * @param outRect 输出Rect 指定每一项的偏移量，item的实际渲染位置将以它作为基础偏移
     * @param view 当前处理的item view
     * @param parent 父RecyclerView
     * @param state RecyclerView的当前状态
     */
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {

        val layoutManager = parent.layoutManager

        // 仅处理LinearLayoutManager布局
        if (layoutManager is LinearLayoutManager) {
            val position = layoutManager.getPosition(view)
            // itemCount here is the last index. With a single item, position 0 matches the first
            // branch, so its trailing side gets half the spacing rather than the padding.
            val itemCount = layoutManager.itemCount - 1

            // 1.1 输出Rect 指定每一项的偏移量 设置 对应类型 卡片间距 顶部和底部间距
            // 正常逻辑
            if (position == 0) { // 第一个
                outRect.left = if (isRtl) spacing / 2 else horizontalPadding
                outRect.right = if (isRtl) horizontalPadding else spacing / 2
            } else if (position == itemCount) {  //最后一个
                outRect.left = if (isRtl) horizontalPadding else spacing / 2
                outRect.right = if (isRtl) spacing / 2 else horizontalPadding
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            outRect.top = topSpacing
            outRect.bottom = bottomSpacing
            // A columnCount of 0 or less leaves the width untouched.
            if (columnCount <= 0f) return

            // 1.2 实际宽度 输出Rect 指定每一项的偏移量，实际宽度 设置 对应类型 卡片之间的每一项的偏移量
            val screenWidth: Float = parent.context.resources.displayMetrics.widthPixels * 1.0f
            // 计算卡片宽度：屏幕宽度减去两侧边距和间距总和后除以列数
            val itemWidth = ((screenWidth - horizontalPadding * 2 - spacing * (columnCount - 1)) / columnCount).toInt()
            // For example, width 1080, padding 16, spacing 8 and columnCount 2.5 give (1080 - 32 -
            // 12) / 2.5 = 414 px.
            view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                width = itemWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
