/*
 * Draws a pinned section title over an offline-mode RecyclerView grid. On each onDrawOver pass it
 * takes the child just below the title offset and walks back through the adapter items to that
 * child's section title. It binds a view holder, cached per view type, to that title, measures it,
 * and draws its item view onto the translated canvas. Visible title children then choose the
 * vertical draw offset: a title near the bottom of the list shifts it, and the last visible item's
 * section pins it. stickyPosition and titleMissing carry over between frames, so a pass that finds
 * no child reuses the last section.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.graphics.Canvas
import android.util.SparseArray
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
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.base.utils.UIUtils

/**
 * 描述:模块 悬浮
 */
class OfflineModeStickyItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * True when the last probe found no child under the title point; the pinning branch then draws
     * at y 0 unless the title has already reached the offset.
     */
    private var titleMissing = false//是否缺少标题

    /**
     * Computed on first use, then reused: the title-bar height dimension minus 4dp, which is the y
     * at which the sticky title is normally drawn.
     */
    private val titleOffsetYLazy = lazy {
        UIUtils.getDimenPixel(R.dimen.offline_top_tool_title_height) - 4F.floatDpToPx()
    }

    /**
     * sticky标题偏移左边X位置
     */
    private val titleInsetX: Int = 44F.floatDpToPx()

    /**
     * Set from parent.adapter on every onDrawOver pass before use, so drawing never reads it
     * uninitialized.
     */
    private lateinit var offlineAdapter: OfflineModeAdapter
    private var stickyTitle: String? = null//sticky 标题
    /**
     * Holds one ViewHolder per view type for the life of the decoration, so a title view is
     * inflated once and then only re-bound.
     */
    private val holderCache: SparseArray<RecyclerView.ViewHolder> =
        SparseArray()//holder 缓存

    /**
     * 标识是否已固定标题
     */
    private var isPinned = true
    /**
     * Adapter position of the title being drawn, or -1 before any title is found; kept across
     * frames when the probe misses.
     */
    private var stickyPosition = -1

    /**
     * 测量布局
     * @param view View
     * @param parent RecyclerView
     */
    private fun measureAndLayout(view: View?, parent: RecyclerView) {
        // A view that has no pending layout request keeps its previous size, so it is not measured
        // again on every frame.
        view?.let { sticky ->
            if (sticky.isLayoutRequested) { //仅在view需要重新布局时测量
                val lp = sticky.layoutParams as RecyclerView.LayoutParams
                val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(
                    parent.measuredWidth - lp.leftMargin - lp.rightMargin,
                    View.MeasureSpec.EXACTLY
                )
                val heightSpec: Int
                // Only a fixed pixel height is exact; MATCH_PARENT and WRAP_CONTENT are both
                // negative and fall to UNSPECIFIED, so the view takes its own height.
                if (lp.height > 0) {
                    heightSpec =
                        View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                } else {
                    heightSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                }

                sticky.measure(widthSpec, heightSpec)
                // Laid out at the origin because onDrawOver moves the canvas to the draw point
                // instead of moving the view.
                sticky.layout(0, 0, sticky.measuredWidth, sticky.measuredHeight)
            }
        }
    }


    /**
     * 初次循环去寻找标题
     * @param itemPosition Int
     * @param parent RecyclerView
     * @return Int
     */
    private fun findTitlePosition(itemPosition: Int, parent: RecyclerView): Int {
        //锚点本身是标题时，直接返回自己
        if (getProxyClass(parent, itemPosition) == OfflineModeTitleProxy::class.java) {
            L.d("4Test", "锚点是标题，当前固定的就应该是这个模块标题 = ${itemPosition} ")
            return itemPosition
        } else {
            //往上找到第一个标题，即这个模块的标题
            for (i in itemPosition downTo 0) {
                // Scans upward to position 0; for a start of -1 (no adapter position) the loop
                // runs zero times and -1 is returned.
                if (getProxyClass(parent, i) == OfflineModeTitleProxy::class.java) {
                    L.d("4Test", "锚点不是标题，则往上找到第一个标题，即这个模块的标题 ${i} ")
                    return i
                }
            }
        }
        return -1//没有找到标题
    }


    /**
     * 获取item的ViewHolder，按视图类型缓存
     * @param parent RecyclerView  容器
     * @param position Int  视图类型，同时作为缓存键
     * @return RecyclerView.ViewHolder
     */
    private fun obtainViewHolder(
        parent: RecyclerView, adapter: RecyclerView.Adapter<*>,
        position: Int
    ): RecyclerView.ViewHolder {
        // The key is a view type, not an item position, so all items of one type share the holder.
        var holder: RecyclerView.ViewHolder? = holderCache[position]
        if (holder == null) {
            val viewType = position
            holder = adapter.onCreateViewHolder(parent, viewType)
            holderCache.put(position, holder)
        }
        return holder
    }

    /**
     * 获取粘性标题的Y轴偏移值
     */
    private fun getTitleOffsetY(): Int {
        return titleOffsetYLazy.value
    }


    /**
     * 获取指定位置item对应的代理类，取不到时返回null
     * @param parent RecyclerView
     * @param p position
     */
    private fun getProxyClass(parent: RecyclerView, p: Int): Class<*>? {
        // Index errors, such as a -1 position from getChildAdapterPosition, are swallowed and turn
        // into a null result.
        try {
            val adapter = parent.adapter
            if (adapter is BasicDiffAdapter<*>) {
                return (adapter).getAllItems()[p].getVhProxyClazz()
            } else if (adapter is BasicSingleAdapter<*>) {
                return (adapter).getAllItems()[p].getVhProxyClazz()
            } else if (adapter is SelectionWrapperAdapter<*>) {
                return (adapter).getItems()[p].getVhProxyClazz()
            }
        } catch (e: Exception) {
        }
        // Also reached for any other adapter type, which then never matches the title proxy.
        return null
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val adapter1 = parent.adapter
        // The decoration draws nothing on lists that are not backed by OfflineModeAdapter.
        if (adapter1 !is OfflineModeAdapter) {
            return
        }
        offlineAdapter = adapter1
        // findLastVisibleItemPosition is needed below, so layouts other than a grid skip drawing.
        val groupLayout = parent.layoutManager as? GridLayoutManager ?: return
        val normalCount = parent.childCount
        if (normalCount == 0) {
            return
        }
        //获取最后可见的位置
        val currentLastPosition = groupLayout.findLastVisibleItemPosition()
        // getOrNull turns NO_POSITION (-1) into null, so a missing last item never matches
        // stickyTitle.
        val lastModel: OfflineModeBaseUIModel? =
            offlineAdapter.getAllItems().getOrNull(currentLastPosition) as OfflineModeBaseUIModel?

        // x轴使用inset避开粘性标题，+1避免误判上一组边缘
        var view: View? = parent.findChildViewUnder(
            if (AppLanguageUtil.isRtlLayout()) parent.width - titleInsetX.toFloat() else titleInsetX.toFloat(),
            getTitleOffsetY().toFloat() + 1
        )
        // The probe x sits titleInsetX from the leading edge, mirrored from the right side in RTL,
        // and the y sits one pixel below the title offset.
        if (view != null) {//寻找到了
            //获取当前固定的位置
            stickyPosition = findTitlePosition(parent.getChildAdapterPosition(view), parent)
            titleMissing = false
        } else {//未寻找到标题，沿用上次的位置
            titleMissing = true
        }
        if (stickyPosition != -1) {
            val currentModel: OfflineModeBaseUIModel? =
                offlineAdapter.getAllItems().getOrNull(stickyPosition) as OfflineModeBaseUIModel?
            stickyTitle = currentModel?.tag ?: ""
            val sectionHolder = obtainViewHolder(
                parent, offlineAdapter, offlineAdapter.getItemViewType(
                    stickyPosition
                )
            )
            // Re-bound on every frame, because the cached holder may have last shown another
            // section's title.
            offlineAdapter.onBindViewHolder(sectionHolder, stickyPosition)

            // The freshly bound view is measured before it is drawn.
            measureAndLayout(sectionHolder.itemView, parent)

            // Start value when no visible child is a title; each title child found below can
            // overwrite it, and the last one wins.
            var paintDrawY = getTitleOffsetY() // 默认情况下，画标题的距上边的y

            /*遍历所有children寻找标题，有时可能会有多个标题同时显示*/
            for (j in 0 until parent.childCount) {
                view = parent.getChildAt(j)
                // Children whose adapter position is unknown give a null class here and are
                // ignored.
                val proxyClass = getProxyClass(parent, parent.getChildAdapterPosition(view))
                if (proxyClass == OfflineModeTitleProxy::class.java) {
                    val sectionTop = parent.getChildAt(j).top
                    val sectionPinOffset = sectionHolder.itemView.height
                    isPinned = false
                    L.d(
                        "OfflineModeStickyItemDecoration", "sectionTop=${sectionTop}  " +
                                ",tag=${sectionHolder.itemView.getTag()} （top:${(parent.height - sectionPinOffset * 2)} ～${(parent.height - sectionPinOffset)} :bottom）"
                    )
                    // Window is [height−2h, height−h), where h is the title height. Example:
                    // height 1000, h 50, offset 100, sectionTop 920 lies in [900, 950), so
                    // paintDrawY = 100 − 950 + 920 = 70.
                    if (parent.height - sectionPinOffset * 2 <= sectionTop && sectionTop < parent.height - sectionPinOffset) {
                        paintDrawY = getTitleOffsetY() - (parent.height - sectionPinOffset) + sectionTop
                        L.d("OfflineModeStickyItemDecoration", "偏移效果 $paintDrawY")
                    } else if (lastModel?.tag == stickyTitle) {
                        // Pinned at the offset when this frame's probe found a child, or when this
                        // title has already scrolled up to the offset or above it.
                        if (!titleMissing || sectionTop <= getTitleOffsetY()) {
                            isPinned = true
                            paintDrawY = getTitleOffsetY()
                            L.d("OfflineModeStickyItemDecoration", "固定 $paintDrawY")
                        } else {
                            // The probe missed and this title is still below the offset, so the
                            // sticky copy is drawn at the top edge, y 0.
                            paintDrawY = 0
                            L.d(
                                "OfflineModeStickyItemDecoration",
                                "标题已经出现，这时候隐藏 ${paintDrawY}"
                            )
                        }
                    } else if (sectionTop >= parent.height - sectionPinOffset * 2) {
                        // A title at or below height−2h does not change paintDrawY, which keeps
                        // its earlier value.
                        L.d("OfflineModeStickyItemDecoration", "else 固定 $paintDrawY")
                        isPinned = true
                    } else {
                        // Any other visible title that is higher in the list and belongs to a
                        // different section sends the sticky copy to y 0.
                        paintDrawY = 0
                        L.d("OfflineModeStickyItemDecoration", "隐藏1 ${paintDrawY}")
                    }
                }
            }
            /**
             * 按语言方向平移画布后绘制标题
             */
            val save = c.save()
            try {
                L.d("xiuzheng", "开始修正sectionPinOffset = ${paintDrawY.toString()}")
                // In RTL the title is right-aligned by subtracting both the inset and the width of
                // its R.id.tv child from the parent width.
                if (AppLanguageUtil.isRtlLayout()) {
                    c.translate(
                        (parent.width - titleInsetX.toFloat() - sectionHolder.itemView.findViewById<View>(
                            R.id.tv
                        ).width),
                        paintDrawY.toFloat()
                    )
                } else {
                    c.translate(
                        titleInsetX.toFloat(),
                        paintDrawY.toFloat()
                    )
                }
                // The clip height is that of the item view bound and measured in this call.
                c.clipRect(0, 0, parent.width, sectionHolder.itemView.measuredHeight)
                // The clip from 0 to the parent width and the holder's measured height stops the
                // view drawing past its own height.
                sectionHolder.itemView.draw(c)
            } finally {
                // Restores the canvas even if drawing throws, so the translate and clip here do
                // not carry over to later drawing on the same canvas.
                c.restoreToCount(save)
            }
            return
        }
    }
}
