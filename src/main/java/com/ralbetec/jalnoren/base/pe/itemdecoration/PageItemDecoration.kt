/*
 * Sets spacing for a page list whose items are grouped by the module code in each BusinessBean's
 * area config. isGroupBoundary and isGroupEnd override the base class's grouping checks, and both
 * read items through resolveAdapterItems. applyRectOffsets then sets the rect's sides according to
 * the style proxy's view holder class. A failed lookup or an empty item list counts as no boundary
 * and no group end.
 */
package com.ralbetec.jalnoren.base.pe.itemdecoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.android.framework.bav.BasicDiffAdapter
import com.ralbetec.android.framework.bav.IVhProxy
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.framework.ext.dpToPxFloat
import com.ralbetec.jalnoren.base.framework.ext.floatDpToPx
import com.ralbetec.jalnoren.base.pe.business.BusinessBean
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.proxy.AbsTitleProxy
import com.ralbetec.jalnoren.base.pe.proxy.AreaTitleCenterProxy
import com.ralbetec.jalnoren.base.pe.proxy.AreaTitleStartProxy
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMainRecommendBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMixThreeBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.SubjectDetailHeaderProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.MediaLiveProxy
import com.ralbetec.jalnoren.base.utils.UIUtils
import kotlin.math.max

/**
 * The four gap values go unchanged to IPageItemDecoration. topSpacing and bottomSpacing come back
 * from it as the fallback offsets in applyRectOffsets.
 */
open class PageItemDecoration(
    itemGap: Float = 44f,
    sideGap: Float = 16f,
    topSpacing: Float = 8f,
    bottomSpacing: Float = 8f
) : IPageItemDecoration(itemGap, sideGap, topSpacing, bottomSpacing) {

    /**
     * The smallest size, in pixels, of the negative top offset given to a title whose rect's class
     * is the mix-three banner proxy.
     */
    private val titleOnlyImgHeight =
        UIUtils.getDimenPixel(R.dimen.common_module_title_only_img_height)

    private val gapSize = 8.dpToPxFloat()

    /**
     * Only these two adapter types expose their items. Any other adapter, or null, gives an empty
     * list, which both group checks treat as no boundary or end.
     */
    private fun resolveAdapterItems(adapter: RecyclerView.Adapter<*>?): List<IVhProxy> {
        return when (adapter) {
            is BasicDiffAdapter<*> -> adapter.getAllItems()
            is SelectionWrapperAdapter<*> -> adapter.getItems()
            else -> emptyList()
        }
    }

    /**
     * Compares the item at position with the one at position minus previousPosition. It is a
     * boundary when their module codes differ or the earlier item is a title proxy. A pair that is
     * not two BusinessBeans, an empty list or a bad index gives false. Example: position 5 and
     * previousPosition 1 compare items 5 and 4.
     */
    override fun isGroupBoundary(
        parent: RecyclerView,
        position: Int,
        previousPosition: Int
    ): Boolean {
        // Example: position 0 with previousPosition 1 gives -1, so the first item starts a group
        // without reading the list.
        if (position - previousPosition < 0) {
            return true
        }
        return try {
            val list = resolveAdapterItems(parent.adapter)
            if (list.isEmpty()) return false
            val current = list[position]
            val previous = list[position - previousPosition]
            if (current is BusinessBean && previous is BusinessBean) {
                // 分组边界检测：对比相邻 item 所属的 moduleCode，
                // 并结合标题 Proxy 类型进行判定
                val curModuleCode = current.areaConfig.moduleCode
                val prevModuleCode = previous.areaConfig.moduleCode
                // A title item just before this one starts a new group even when both items share
                // a module code.
                curModuleCode != prevModuleCode || isTitleProxy(clazz = previous.getVhProxyClazz())
            } else {
                false
            }
        } catch (e: Exception) {
            // Any exception, such as an index past the end of the list, is reported as no boundary
            // and does not escape layout.
            false
        }
    }

    /** * 判断目标 ViewHolder 是否为“标题”类型的 Proxy，用于分组边界检测 */
    private fun isTitleProxy(clazz: Class<*>?): Boolean {
        // Only the immediate superclass is checked, so deeper subclasses of AbsTitleProxy do not
        // match. A null class matches neither test.
        return AbsTitleProxy::class.java == clazz?.superclass
                || clazz == SubjectDetailHeaderProxy::class.java
    }

    /**
     * A non-zero offset recurses once on position minus offset, with offset 0. The item is then
     * compared with the one step ahead, and the group ends when that index is past the last item
     * or the module codes differ. Example: 10 items, position 8 and step 2 give index 10 > 9, so
     * the result is true.
     */
    override fun isGroupEnd(
        parent: RecyclerView,
        position: Int,
        offset: Int,
        step: Int
    ): Boolean {
        return try {
            val list = resolveAdapterItems(parent.adapter)
            if (list.isEmpty()) return false
            if (offset != 0) {
                isGroupEnd(parent, position - offset, 0, step)
            } else {
                if (position + step > list.size - 1) {
                    return true
                }
                val current = list[position]
                val next = list[position + step]
                if (current is BusinessBean && next is BusinessBean) {
                    // 分组结束检测：对比相邻 item 所属的 moduleCode
                    val curModuleCode = current.areaConfig.moduleCode
                    val nextModuleCode = next.areaConfig.moduleCode
                    curModuleCode != nextModuleCode
                } else {
                    false
                }
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Offsets are in pixels, and a null style proxy leaves the rect untouched. Branches that do
     * not assign a side leave that side's earlier value in place.
     */
    override fun applyRectOffsets(
        parent: RecyclerView,
        businessStyleProxy: IBusinessStyleProxy?,
        view: View,
        position: Int,
        rect: Rect
    ) {
        if (businessStyleProxy == null) return

        when (businessStyleProxy.getVhProxyClazz()) {
            AreaTitleCenterProxy::class.java,
            AreaTitleStartProxy::class.java -> {
                if (rect.vhProxyClass == NestParentMixThreeBannerProxy::class.java) {
                    // The top is negative and at least titleOnlyImgHeight in size. Example: a
                    // measured height of 40 with titleOnlyImgHeight 60 gives -60.
                    rect.top = -max(view.measuredHeight, titleOnlyImgHeight)
                } else if (rect.vhProxyClass == MediaLiveProxy::class.java) {
                    rect.top = 16f.floatDpToPx()
                } else {
                    rect.top = 0
                }
                rect.bottom = 0
            }

            SubjectDetailHeaderProxy::class.java -> {
                rect.left = 0
                rect.right = 0
                rect.top = 0
                rect.bottom = 0
            }

            MediaLiveProxy::class.java,
            NestParentMainRecommendBannerProxy::class.java -> {
                // Top is set only when isShowPrice is true, and bottom only when getIsClickable is
                // true. Otherwise those sides keep their earlier values.
                if (businessStyleProxy.isShowPrice) {
                    rect.top = if (businessStyleProxy.getVhProxyClazz() == MediaLiveProxy::class.java) {
                        // 直播间item顶部间距固定为8dp
                        8.dpToPxFloat().toInt()
                    } else {
                        businessStyleProxy.getCornerRadius().toInt()
                    }
                }
                if (businessStyleProxy.getIsClickable()) {
                    rect.bottom = businessStyleProxy.topMargin.toInt()
                }
                rect.left = 0
                rect.right = 0
            }

            NestParentMixThreeBannerProxy::class.java -> {
                if (businessStyleProxy.isShowPrice) {
                    rect.top = businessStyleProxy.getCornerRadius().toInt()
                }
                rect.bottom = 0
                rect.left = 0
                rect.right = 0
            }

            // A null class also lands here, so an item with no resolved view holder class gets no
            // spacing at all.
            UnSupportProxy::class.java, null -> {
                rect.left = 0
                rect.right = 0
                rect.top = 0
                rect.bottom = 0
            }

            else -> {
                // With a top divider, the top is the corner radius only when isShowPrice is true,
                // otherwise 0. Without a divider it is topSpacing. The bottom follows the same
                // pattern with topMargin and getIsClickable.
                rect.top = if (rect.hasTopDivider) {
                    if (businessStyleProxy.isShowPrice) businessStyleProxy.getCornerRadius().toInt() else 0
                } else topSpacing
                rect.bottom = if (rect.hasBottomDivider) {
                    if (businessStyleProxy.getIsClickable()) businessStyleProxy.topMargin.toInt() else 0
                } else bottomSpacing
            }
        }
    }

}
