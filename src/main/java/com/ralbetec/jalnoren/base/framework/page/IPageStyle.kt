/*
 * Default behavior for pages with a custom toolbar. applyCustomToolbarStyle grows the toolbar by
 * the status bar height from BarUtils and pads its top by the same amount. It returns null when
 * there is no toolbar.
 */
package com.ralbetec.jalnoren.base.framework.page

import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.util.BarUtils
import com.ralbetec.jalnoren.base.R

/**
 * 页面样式，自定义 toolbar 需要让出 statusBar 状态栏高度
 */
interface IPageStyle {

    /**
     * 自定义 toolbar
     *
     * @return 默认 null
     */
    fun getCustomToolbar(): View? = null


    /**
     * 应用自定义 toolbar 样式：高度加上状态栏高度，顶部 padding 为状态栏高度
     */
    fun applyCustomToolbarStyle(): View? {
        val toolbar = getCustomToolbar() ?: return null
        val layoutParams = toolbar.layoutParams
        // The height changes only for MarginLayoutParams; with other or null params, only the
        // padding is applied.
        val marginParams = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }
        val statusBarHeight = BarUtils.getStatusBarHeight()
        marginParams?.height = statusBarHeight + toolbar.resources
            .getDimensionPixelOffset(R.dimen.common_toolbar_height)
        toolbar.setPadding(
            toolbar.paddingLeft,
            statusBarHeight,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
        return toolbar
    }
}
