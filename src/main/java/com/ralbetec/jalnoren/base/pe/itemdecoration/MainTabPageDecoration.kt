/*
 * Adds the home tab's height to the top margin of items marked with tagType 0, after the parent
 * decoration's offsets have been applied. Recommend banner and package game items first have the
 * parent's top value replaced by their own dimension-based top margin. Items whose proxy is
 * MediaLiveProxy or UnSupportProxy keep the margins the parent set.
 */
package com.ralbetec.jalnoren.base.pe.itemdecoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.pe.business.ifs.IBusinessStyleProxy
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMainRecommendBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.NestParentMixThreeBannerProxy
import com.ralbetec.jalnoren.base.pe.proxy.PackageGameProxy
import com.ralbetec.jalnoren.base.pe.proxy.UnSupportProxy
import com.ralbetec.jalnoren.base.pe.proxy.medialive.MediaLiveProxy
import com.ralbetec.jalnoren.base.utils.UIUtils

/**
 * 首页顶部有 tab 特殊ItemDecoration
 * 所有首页 子模块 都有 header 的特殊逻辑 top需要加上tab的高度
 */
class MainTabPageDecoration : PageItemDecoration() {
    private val recommendMarginTop = UIUtils.getDimenPixel(R.dimen.common_first_recommend_module_margin_top)
    private val videoMarginTop = UIUtils.getDimenPixel(R.dimen.common_first_video_module_margin_top)
    private val gameMarginTop = UIUtils.getDimenPixel(R.dimen.common_first_game_module_margin_top)

    private val tabHeight = UIUtils.getDimenPixel(R.dimen.common_home_act_tab_height_include_margin)

    private fun applyTabMargin(bean: IBusinessStyleProxy, position: Int, rect: Rect) {
        val vhProxyClass = bean.getVhProxyClazz()
        if (bean.tagType == 0 && !vhProxyClass.isExcludedProxyClass()) {
            when (vhProxyClass) {
                NestParentMainRecommendBannerProxy::class.java, NestParentMixThreeBannerProxy::class.java -> {
                    rect.top = recommendMarginTop
                }
                PackageGameProxy::class.java -> {
                    rect.top = gameMarginTop
                }
            }
            // For other proxies, the tab height is added to the parent's top value. For example, a
            // parent top of 8 and a tab height of 100 give 108, while a package game item ends at
            // gameMarginTop + 100.
            rect.top = rect.top + tabHeight
        }
    }

    /**
     * 业务定制去掉 首页有tab时候 不需要设置全局 tab 线下marign的 代理类
     */
    private fun Class<*>?.isExcludedProxyClass(): Boolean {
        return this == MediaLiveProxy::class.java || this == UnSupportProxy::class.java
    }

    override fun applyRectOffsets(
        parent: RecyclerView,
        bean: IBusinessStyleProxy?,
        view: View,
        position: Int,
        rect: Rect
    ) {
        // The parent runs first, so its spacing is the base that applyTabMargin adds to. A null
        // bean keeps only the parent's result.
        super.applyRectOffsets(parent, bean, view, position, rect)
        if (bean == null) {
            return
        }
        // Tab下项目间隔的处理
        applyTabMargin(bean, position, rect)
    }
}
