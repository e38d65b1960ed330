/*
 * Gives each header, footer, refresh, load-more and state callback it overrides an empty body, so
 * a subclass implements only the callbacks it cares about and leaves the rest inert.
 */
package com.ralbetec.jalnoren.core.service.widget.ifs

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener

/**
 * Declared abstract, so it is used only through a subclass or an object expression extending it.
 */
abstract class AbsOnMultiPurpose : OnMultiListener {
    override fun onHeaderMoving(
        header: RefreshHeader?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int,
    ) {

    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {

    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {

    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {

    }

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {}

    override fun onFooterStartAnimator(
        footer: RefreshFooter?,
        footerHeight: Int,
        extendHeight: Int,
    ) {
    }

    override fun onFooterMoving(
        footer: RefreshFooter?,
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int,
    ) {
    }

    /**
     * Both trigger callbacks are no-ops here; a subclass must override them to react when
     * refreshing or loading more starts.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) = Unit
    override fun onRefresh(refreshLayout: RefreshLayout) = Unit
    /**
     * Ignores state transitions unless a subclass overrides it.
     */
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState,
    ) = Unit
}
