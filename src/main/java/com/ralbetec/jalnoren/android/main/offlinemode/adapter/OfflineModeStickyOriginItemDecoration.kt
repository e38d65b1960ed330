/*
 * Draws a copy of the current section's title row pinned near the top of a grid list, and pushes
 * it upward as the next title scrolls close. onDrawOver picks the title to pin: it probes the
 * child under a fixed point, or falls back to the first visible items, then walks back through the
 * adapter items using getVhProxyClass. It creates and binds a fresh view holder from
 * OfflineModeAdapter for that position and measures it with measureAndLayoutItem. It then works
 * out a vertical push offset from any title child near the pinned area, and draws the header
 * translated and clipped. Nothing is drawn unless the adapter is an OfflineModeAdapter, the layout
 * manager is a GridLayoutManager, and the list can scroll up.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.util.L
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.BasicSingleAdapter
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.utils.UIUtils

/**
 * 在列表顶部绘制吸顶的模块标题
 */
class OfflineModeStickyOriginItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Y coordinate where the pinned title is drawn and where the probe point sits: the toolbar
     * title height minus 4dp, resolved on first use.
     */
    private val titleOffsetY by lazy {
        UIUtils.getDimenPixel(R.dimen.offline_top_tool_title_height) - 4f.floatDpToPx()
    }

    //左右的偏移
    private val horizontalOffset = 44f.floatDpToPx()


    //位移将要发生的阈值
    private val pushThreshold = 200


    /**
     * Measures the detached header only when it requests layout. Width is exactly the parent width
     * minus the horizontal margins. Height is exact only for a positive layout height, so
     * MATCH_PARENT and WRAP_CONTENT both fall back to UNSPECIFIED and the content decides. It is
     * laid out at 0,0 because placement comes from the canvas translation.
     */
    private fun measureAndLayoutItem(view: View, parent: RecyclerView) {
        if (view.isLayoutRequested) {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val widthSpec = View.MeasureSpec.makeMeasureSpec(
                parent.measuredWidth - layoutParams.leftMargin - layoutParams.rightMargin,
                View.MeasureSpec.EXACTLY
            )
            val height = layoutParams.height
            val heightSpec = if (height > 0) {
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            view.measure(widthSpec, heightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
    }

    /**
     * Returns the position itself if it is a title, else the nearest title above it, else
     * NO_POSITION. A position of -1 yields NO_POSITION, because the loop does not run.
     */
    private fun findTitleAtOrAbove(position: Int, recyclerView: RecyclerView): Int {
        val vhProxyClass = getVhProxyClass(recyclerView, position)
        if (vhProxyClass == OfflineModeTitleProxy::class.java) {
            L.debug(
                "4Test",
                "锚点是标题，当前固定的就应该是这个模块标题 = ${position}"
            )
            return position
        }
        for (i in position downTo 0) {
            if (getVhProxyClass(recyclerView, i) == OfflineModeTitleProxy::class.java) {
                L.debug(
                    "4Test",
                    "锚点不是标题，则往上找到第一个标题，即这个模块的标题 ${i}"
                )
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * The checks run in this order: first visible item, then first completely visible item, then a
     * scan upward from the first visible item. The second check can therefore pin a title that
     * sits below a partly visible row.
     */
    private fun findPinnedTitlePosition(
        firstCompletelyVisibleItemPosition: Int,
        firstVisibleItemPosition: Int,
        recyclerView: RecyclerView
    ): Int {
        if (getVhProxyClass(recyclerView, firstVisibleItemPosition) == OfflineModeTitleProxy::class.java) {
            L.debug(
                "4Test",
                "第一个是标题，当前固定的就应该是这个模块标题 = ${firstVisibleItemPosition}"
            )
            return firstVisibleItemPosition
        }
        if (getVhProxyClass(recyclerView, firstCompletelyVisibleItemPosition)
            == OfflineModeTitleProxy::class.java
        ) {
            L.debug(
                "4Test",
                "首个完整item就是标题，固定这个模块标题 = ${firstCompletelyVisibleItemPosition}"
            )
            return firstCompletelyVisibleItemPosition
        }
        for (i in firstVisibleItemPosition downTo 0) {
            if (getVhProxyClass(recyclerView, i) == OfflineModeTitleProxy::class.java) {
                L.debug(
                    "4Test",
                    "不是标题，则往上找到第一个标题，即这个模块的标题 ${i}"
                )
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Any other adapter type, or an index out of range (including -1), is caught and gives null.
     * Null never matches the title class, so callers treat that item as not a title.
     */
    private fun getVhProxyClass(recyclerView: RecyclerView, position: Int): Class<*>? {
        try {
            val parentAdapter = recyclerView.adapter
            return when (parentAdapter) {
                is BasicDiffAdapter<*> -> parentAdapter.getAllItems()[position].getVhProxyClazz()
                is BasicSingleAdapter<*> -> parentAdapter.getAllItems()[position].getVhProxyClazz()
                is SelectionWrapperAdapter<*> -> parentAdapter.allItems[position].getVhProxyClazz()
                else -> {
                    throw Exception()
                }
            }
        } catch (e: Exception) {
        }
        return null
    }


    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val fistChildView = parent.getChildAt(0)
        if (fistChildView != null) {
            val adapterPosition =
                parent.getChildViewHolder(fistChildView).absoluteAdapterPosition
            val childAdapterPosition = parent.getChildAdapterPosition(fistChildView)
            val offlineModeAdapter = parent.adapter as? OfflineModeAdapter
            val layoutManager =
                parent.layoutManager.let { if (it is GridLayoutManager) it else null }
            if (offlineModeAdapter != null && layoutManager != null) {
                L.debug(
                    "OfflineModeStickyOriginItemDecoration",
                    "onDrawOver> parent.canScrollVertically(-1) = " +
                            "${parent.canScrollVertically(-1)} "
                )
                // At the very top of the list the real title is in place, so no pinned copy is
                // drawn.
                if (!parent.canScrollVertically(-1) || parent.childCount == 0) {
                    return
                }
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val firstCompletelyVisibleItemPosition =
                    layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // The probe point is horizontalOffset in from the leading edge (mirrored in RTL)
                // and at titleOffsetY down, which is where the pinned header is drawn.
                val findChildViewUnder = parent.findChildViewUnder(
                    if (AppLanguageUtil.isRtlLayout()) {
                        parent.width.toFloat() - horizontalOffset
                    } else {
                        horizontalOffset.toFloat()
                    }, titleOffsetY.toFloat()
                )
                // When a child lies under the probe point, its own section title is pinned;
                // otherwise the first-visible fallback decides.
                val pinnedHeaderPos =
                if (findChildViewUnder != null) {
                    val titlePos =
                        findTitleAtOrAbove(
                            parent.getChildAdapterPosition(findChildViewUnder),
                            parent
                        )
                    titlePos
                } else {
                    findPinnedTitlePosition(
                        firstCompletelyVisibleItemPosition,
                        firstVisibleItemPosition,
                        parent
                    )
                }
                if (pinnedHeaderPos != RecyclerView.NO_POSITION) {
                    // A new holder is created and bound on every frame; it is never attached to
                    // the list.
                    val pinnedHeader: RecyclerView.ViewHolder =
                        offlineModeAdapter.onCreateViewHolder(
                            parent,
                            offlineModeAdapter.getItemViewType(pinnedHeaderPos)
                        )
                    offlineModeAdapter.onBindViewHolder(pinnedHeader, pinnedHeaderPos)
                    val header = pinnedHeader.itemView
                    measureAndLayoutItem(header, parent)

                    // 标题固定
                    var sectionPinOffset = titleOffsetY

                    for (j in 0..parent.childCount - 1) {
                        val childViewTop = parent.getChildAt(j).top
                        if (getVhProxyClass(
                                parent,
                                parent.getChildAdapterPosition(parent.getChildAt(j))
                            )
                            == OfflineModeTitleProxy::class.java
                        ) {
                            // Example: titleOffsetY 100 and header height 60 give headerHeight
                            // 160. With the 200-pixel threshold, a title with top 300 falls in
                            // [101, 360) and gives an offset of 300 - 360 + 100 = 40. The header
                            // is then drawn 60px above its resting place.
                            val headerHeight = header.height + titleOffsetY
                            // If several visible titles fall in the range, the last one in child
                            // order decides the offset.
                            if (childViewTop < headerHeight + pushThreshold && childViewTop >= titleOffsetY + 1) {
                                sectionPinOffset =
                                    childViewTop - (headerHeight + pushThreshold) + titleOffsetY
                            }
                            L.debug(
                                "OfflineModeStickyItemDecoration",
                                "pinnedHeaderPosition = $pinnedHeaderPos ,${pinnedHeader.itemView.tag} ${"标题距离顶部= $childViewTop 标题高度= $headerHeight"} ,补齐= $sectionPinOffset"
                            )
                        }
                    }

                    // restoreToCount in finally keeps the translation and the clip from leaking
                    // into later drawing, even if drawing throws.
                    val save: Int = canvas.save()
                    try {
                        L.debug("xiuzheng", "开始修正sectionPinOffset = ${sectionPinOffset}")
                        // In RTL, the x position subtracts the width of the header's tv child, so
                        // the text's right edge sits horizontalOffset in from the right edge.
                        if (AppLanguageUtil.isRtlLayout()) {
                            canvas.translate(
                                parent.width.toFloat() - horizontalOffset - header.findViewById<View>(
                                    R.id.tv
                                ).width
                                ,
                                sectionPinOffset.toFloat()
                            )
                        } else {
                            canvas.translate(
                                horizontalOffset.toFloat()
                                ,
                                sectionPinOffset.toFloat()
                            )
                        }
                        // The clip is in translated coordinates, so only the header's own measured
                        // height is drawn, starting at the offset.
                        canvas.clipRect(0, 0, parent.width, header.measuredHeight)
                        header.draw(canvas)
                    } finally {
                        canvas.restoreToCount(save)
                    }
                }

            }
        }
    }
}
