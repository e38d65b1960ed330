/*
 * Draws a sticky section header over a grid RecyclerView backed by OfflineModeAdapter, and pushes
 * it up as the next section's title reaches it. Each onDrawOver pass probes the child just under
 * the header line and walks back to that section's title. It binds a detached cached holder for
 * that title, measures and lays it out, then paints it through a translated, clipped canvas.
 * Holders are cached by view type, so the pinned holder and the next-title holder can be the same
 * instance, rebound as needed. Pinned holder, view and titles carry across frames, and one early
 * pass also seeds the header from item 0 when it is a title.
 */
package com.ralbetec.jalnoren.android.main.offlinemode.adapter

import android.graphics.Canvas
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.android.main.R
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.pe.bean.OfflineModeBaseUIModel
import com.ralbetec.jalnoren.base.utils.UIUtils
import java.util.concurrent.atomic.AtomicBoolean

class OfflineModeStickyItemDecoration2 : RecyclerView.ItemDecoration() {
    private var pinnedHolder: RecyclerView.ViewHolder? = null
    private var pinnedView: View? = null
    private var pinnedTitle: String? = null

    //顶部标题的偏移量
    private val titleOffsetY by lazy {
        // Header line y in pixels: the top tool title height dimension less 4dp. The probe point,
        // the push band and the default draw offset all start from it.
        UIUtils.getDimenPixel(com.ralbetec.jalnoren.android.main.R.dimen.offline_top_tool_title_height) - 4f.floatDpToPx()
    }
    /**
     * Horizontal inset of the header from the start edge, also used as the x of the probe point;
     * in RTL it is measured from the right edge.
     */
    private val sideOffset = 44f.floatDpToPx()
    private val titleHeight = 48f.floatDpToPx()
    private var nextPinTitle = ""
    /**
     * Detached holders keyed by whatever getOrCreateViewHolder receives; every caller passes an
     * item view type, so there is one holder per type.
     */
    private val holderCache = SparseArray<RecyclerView.ViewHolder>()
    private var sectionVisible = true
    /**
     * Adapter index of the section title found under the header line, or -1 when no title precedes
     * the probed item.
     */
    private var pinnedPosition = -1
    private var noPinnedView = false
    /**
     * Flipped by compareAndSet on the first pass that gets past the tag check, so the item-0
     * seeding in onDrawOver runs once per decoration instance.
     */
    private val pinnedInitialized = AtomicBoolean(false)// 使用 AtomicBoolean 来线程安全地处理是否进行了初始化的标志
    private lateinit var offlineAdapter: OfflineModeAdapter

    private fun measureAndLayout(itemView: View?, parent: RecyclerView) {
        // Views that do not request layout are skipped, so a cached holder is not measured again
        // on every frame.
        if (itemView != null && itemView.isLayoutRequested) {
            //将title View measure layout 一下
            val titleParams = itemView.layoutParams as RecyclerView.LayoutParams
            // Width is exact at the parent width less the view's horizontal margins. Height is
            // exact only for a positive fixed height; otherwise it is unspecified, which covers 0
            // and the negative wrap and match constants.
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    parent.measuredWidth - titleParams.leftMargin - titleParams.rightMargin,
                    View.MeasureSpec.EXACTLY
                ),
                if (titleParams.height > 0)
                    View.MeasureSpec.makeMeasureSpec(titleParams.height, View.MeasureSpec.EXACTLY)
                else
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Laid out at the origin because the view is never attached; onDrawOver positions it
            // with canvas translation instead.
            itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)
        }
    }

    /**
     * 就是要寻找到一个标题的。如果当前传入的锚点item数据，是一个标题就直接返回当前这个。
     * 如果不是标题，就往上找到最近一个标题。
     */
    private fun findTitlePosition(position: Int, parent: RecyclerView): Int {
        // Example: with titles at 2 and 5, position 7 gives 5 and position 5 gives 5. A negative
        // position, or no title at or above it, gives -1.
        if (getProxyClass(parent, position) == OfflineModeTitleProxy::class.java) {
            L.d("4Test", "锚点是标题，当前固定的就应该是这个模块标题 = $position")
            return position
        } else {
            for (pos in position downTo 0) {
                if (getProxyClass(parent, pos) == OfflineModeTitleProxy::class.java) {
                    L.d("4Test", "锚点不是标题，则往上找到第一个标题，即这个模块的标题 $pos")
                    return pos
                }
            }
        }
        return -1
    }

    // 获取或缓存ViewHolder
    private fun getOrCreateViewHolder(
        parent: RecyclerView,
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        position: Int
    ): RecyclerView.ViewHolder {
        var holder = holderCache.get(position)
        if (holder == null) {
            // onCreateViewHolder receives the cache key as its view type argument, so callers must
            // pass a view type, not an adapter position.
            holder = adapter.onCreateViewHolder(parent, position)
            holderCache.put(position, holder)
        }
        return holder
    }

    private fun getTitleOffset(): Int {
        return titleOffsetY
    }

    private fun getProxyClass(view: RecyclerView, pos: Int): Class<*>? {
        // Null when the adapter is not OfflineModeAdapter, the index is out of range, or the
        // lookup throws; callers compare the result against OfflineModeTitleProxy.
        return try {
            val vhProxy =
                (view.adapter as? OfflineModeAdapter)?.getAllItems()?.getOrNull(pos)
            vhProxy?.getVhProxyClazz()
        } catch (e: Exception) {
            null
        }
    }

    private fun getTitleText(parent: RecyclerView, position: Int): String? {
        try {
            val adapter = (parent.adapter as? OfflineModeAdapter)?.getAllItems()
            // Yields the item's tag, or null when the item is missing or not an
            // OfflineModeBaseUIModel; the empty string is returned only when the lookup throws.
            val data = adapter?.getOrNull(position) as? OfflineModeBaseUIModel
            return data?.tag
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // 仅在 RecyclerView 的适配器为 OfflineModeAdapter 时执行
        offlineAdapter = parent.adapter as? OfflineModeAdapter ?: return
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val childCount = parent.childCount
        if (childCount == 0) {
            return
        }
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()//可见的第一个index
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()//可见的最后一个index
        // The tag of the last visible item names the section whose title may push the header. If
        // that item has no tag, the pass ends before anything is drawn.
        val nextPinData =
            offlineAdapter.getAllItems().getOrNull(lastVisiblePosition) as? OfflineModeBaseUIModel

        // Probe x sits sideOffset in from the start edge. For example, a width of 1080 with a
        // 132px inset probes at 948 in RTL and at 132 otherwise.
        val titleX = if (AppLanguageUtil.isRtlLayout()) {
            parent.width.toFloat() - sideOffset
        } else {
            sideOffset.toFloat()
        }
        // The probe is 1px below the header line, so it hits the item currently under the header.
        // If nothing is there, noPinnedView is set and the previous pinned holder is kept.
        parent.findChildViewUnder(
            titleX, getTitleOffset().toFloat() + 1
        )?.let {
            //每绘制一次，就把更新一下标题，当前头部应该对于现在显示的分组。
            pinnedTitle = getTitleText(parent, parent.getChildAdapterPosition(it))
            // pinnedTitle takes the probed item's own tag, while the holder is bound to the
            // section's title row, found by walking up.
            pinnedPosition = findTitlePosition(
                parent.getChildAdapterPosition(it), parent
            )
            if (pinnedPosition >= 0) {
                // Keyed by view type, this reuses one detached holder across frames and rebinds it
                // to the title position each time.
                pinnedHolder = getOrCreateViewHolder(
                    parent, offlineAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                    offlineAdapter.getItemViewType(pinnedPosition)
                ).apply {
                    offlineAdapter.onBindViewHolder(this, pinnedPosition)
                    measureAndLayout(itemView, parent)
                    pinnedView = itemView
                }
            }
            noPinnedView = false
        } ?: run {
            noPinnedView = true
        }
        L.d(
            "OfflineModeStickyItemDecoration",
            "pinnedTitle = $pinnedTitle,nextPinTitle = $nextPinTitle "
        )

        // Header y defaults to the title offset; only the push case below lowers it.
        var oneY = getTitleOffset()
        val nextTitle = nextPinData?.tag ?: return

        nextPinTitle = nextTitle
        // Runs once: if item 0 is a title, it is bound as the pinned header, overwriting what the
        // probe set earlier in this pass.
        if (pinnedInitialized.compareAndSet(
                false, true
            )
        ) {
            if (getProxyClass(parent, 0) == OfflineModeTitleProxy::class.java) {
                //第一个item是标题，就缓存为固定在头部的标题和View。
                pinnedTitle = getTitleText(parent, 0)
                val titleHolder = getOrCreateViewHolder(
                    parent, offlineAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                    offlineAdapter.getItemViewType(0)
                )
                titleHolder?.apply {
                    offlineAdapter.onBindViewHolder(this, 0)
                    measureAndLayout(itemView, parent)
                    pinnedView = itemView
                }
                pinnedHolder = titleHolder
            }
        }

        //倒)顺序找，确保是从底部开始检测，检测到最近一个，即第一个就跳出。
        for (pos in lastVisiblePosition downTo firstVisiblePosition) {
            // Only a title row whose tag matches the last visible item's tag qualifies, meaning
            // the title of the section at the bottom of the screen.
            if (getProxyClass(parent, pos) == OfflineModeTitleProxy::class.java &&
                getTitleText(parent, pos) == nextPinTitle
            ) {
                //nextPinTitle 有值的时候，才满足下面的条件
                val nextTitleHolder = getOrCreateViewHolder(
                    parent, offlineAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>,
                    offlineAdapter.getItemViewType(pos)
                )

                // 找到下一个标题 View
                for (index in 0 until parent.childCount) {
                    // Maps the adapter position back to an attached child so that its top can be
                    // read.
                    val childAtParent = parent.getChildAt(index)
                    if (parent.getChildAdapterPosition(childAtParent) == pos) {
                        val nextTitleView = parent.getChildAt(index)
                        if (nextTitleView != null) {
                            // sectionTop is relative to the RecyclerView's top, the same frame as
                            // the title offset.
                            val sectionTop = nextTitleView.top
                            val pinViewHeight =
                                nextTitleView.height + getTitleOffset()
                            sectionVisible = false
                            val startYVisibleTitle =
                                getTitleOffset()
                            // The push band is the one title height just below the title offset. For
                            // example, offset 100 and title height 48 give the band [100, 148).
                            val endYVisibleTitle = getTitleOffset() + nextTitleView.height
                            L.d(
                                "OfflineModeStickyItemDecoration",
                                "       position = $pos, sectionTop=$sectionTop" +
                                        " ,pinViewHeight=$pinViewHeight" +
                                        " ,titleOffset=${getTitleOffset()}" +
                                        " ,tag=${nextTitleView.tag}" +
                                        " \uFF08top:" + startYVisibleTitle + " ～" + endYVisibleTitle + " :bottom\uFF09"
                            )
                            //往下推效果代码。
                            if (sectionTop in startYVisibleTitle..<endYVisibleTitle) {
                                // Inside the band, the header is shifted by how far sectionTop
                                // sits above the band's end. For example, offset 100, end 148 and
                                // sectionTop 120 give oneY = 100 - 148 + 120 = 72.
                                oneY = getTitleOffset() - endYVisibleTitle + sectionTop
                                pinnedTitle = ""
                                L.d(
                                    "OfflineModeStickyItemDecoration", "!! 偏移效果 $oneY"
                                )
                            } else if (getTitleOffset() + 1 <= sectionTop && sectionTop < startYVisibleTitle) {
                                //中间位置。
                                L.d(
                                    "OfflineModeStickyItemDecoration",
                                    "!! 没有完全显示，应该是固定 sectionTop=$sectionTop  ,tag=${nextTitleView.tag}"
                                )
                                // The next title is on screen but neither in the push band nor
                                // under the header, so the header stays at the plain title offset.
                            } else if (sectionTop < getTitleOffset()) {
                                //进行截取当前的顶部标题，将标题记录过去，然后不再走偏移效果
                                pinnedTitle = getTitleText(parent, pos)
                                // Once past the header line, the next title takes over: its holder
                                // is rebound to pos and becomes the pinned header. nextPinTitle is
                                // cleared until the next pass resets it from the last visible
                                // item.
                                nextTitleHolder?.apply {
                                    offlineAdapter.onBindViewHolder(this, pos)
                                    measureAndLayout(itemView, parent)
                                    pinnedView = itemView
                                    pinnedHolder = this
                                }
                                nextPinTitle = ""
                            } else {
                                L.d(
                                    "OfflineModeStickyItemDecoration",
                                    "!! > bottom ，还在屏幕底下  ,tag=${nextTitleView.tag}"
                                )
                            }
                        }
                        // With no pinned holder yet, nothing is drawn and the fallback below is
                        // skipped too.
                        if (pinnedHolder == null) {
                            return
                        }
                        // 使用 canvas.translate 来处理滚动偏移
                        val save = c.save()
                        try {
                            if (AppLanguageUtil.isRtlLayout()) {
                                // In RTL the header's right edge sits sideOffset from the parent's
                                // right, so x also subtracts the width of the holder's tv child.
                                val startX =
                                    (parent.width - sideOffset.toFloat()) - pinnedHolder!!.itemView.findViewById<View>(
                                        R.id.tv
                                    ).width
                                c.translate(startX, oneY.toFloat())
                            } else {
                                c.translate(
                                    sideOffset.toFloat(), oneY.toFloat()
                                )
                            }
                            // Clipped to the pinned view's measured height, or to nothing when no
                            // pinned view was measured.
                            c.clipRect(0, 0, parent.width, pinnedView?.measuredHeight ?: 0)
                            // Draws the holder for pos's view type. It is the same cached instance
                            // as pinnedHolder when both rows share a type, so it shows whatever
                            // was bound to it last in this pass.
                            nextTitleHolder.itemView.draw(c)
                        } finally {
                            c.restoreToCount(save)
                        }
                        // Only one header is drawn per pass; the method returns after the first
                        // matching title found from the bottom.
                        return
                    }
                }
            }
        }
        // Reached when no visible title matches or its child is not found. oneY is still the plain
        // title offset here, because only the loop changes it and the loop returns after drawing.
        pinnedHolder?.apply {
            L.d(
                "OfflineModeStickyItemDecoration", "已经悬挂的和下一个要悬挂的一样，则保持固定即可 $pinnedTitle"
            )
            val save = c.save()
            try {
                L.d(
                    "OfflineModeStickyItemDecoration",
                    ">>>>>>>>> 开始修正sectionPinOffset = $oneY"
                )
                if (AppLanguageUtil.isRtlLayout()) {
                    c.translate(
                        ((parent.width - sideOffset.toFloat()) - itemView.findViewById<View>(
                            R.id.tv
                        ).width), oneY.toFloat()
                    )
                } else {
                    c.translate(sideOffset.toFloat(), oneY.toFloat())
                }
                c.clipRect(0, 0, parent.width, pinnedView?.measuredHeight ?: 0)
                // The detached view draws into the translated canvas, so its layout origin at 0,0
                // lands at the header position.
                itemView.draw(c)
            } finally {
                c.restoreToCount(save)
            }
        }
    }
}
