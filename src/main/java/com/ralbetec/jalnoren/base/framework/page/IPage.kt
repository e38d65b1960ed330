/*
 * Page contract that adds edge-to-edge support to the page name. A page exposes an optional
 * toolbar and bottom view, and the default methods resize them from system bar offsets. Both apply
 * methods return null when the page supplies no such view.
 */
package com.ralbetec.jalnoren.base.framework.page

import android.content.Context
import android.view.View
import com.ralbetec.jalnoren.base.R

interface IPage : IPageStyle {

    /**
     * 页面名称
     */
    fun getPageName(): String

    /**
     * 边到边模式时的 header view，主要用于关联 setPadding
     */
    fun getEdgeToEdgeToolbar(): View? = null

    /**
     * 边到边模式时的 bottom view，主要用于关联高度设置
     */
    fun getEdgeToEdgeBottomView(): View? = null

    /**
     * 边到边模式时 toolbar 的高度，默认为 common_toolbar_height_54 + offset
     */
    fun getToolBarHeight(
        context: Context,
        offset: Int
    ): Int {
        // The toolbar height is the dimension resource plus offset. For example, an offset of 60
        // px adds exactly 60 px.
        return context.resources.getDimensionPixelOffset(R.dimen.common_toolbar_height_54) + offset
    }

    /** 设置 下边高度，最小为 1 */
    fun setEdgeToEdgeBottomHeight(height: Int): View? {
        val bottomView = getEdgeToEdgeBottomView() ?: return null
        val layoutParams = bottomView.layoutParams
        if (layoutParams != null) {
            // The check uses the requested height before clamping, and values below 1 are stored
            // as 1. For example, 0 becomes 1.
            if (layoutParams.height == height) {
                return bottomView
            }
            layoutParams.height = if (height < 1) 1 else height
        }
        // Layout is requested even when the view has no layout params, though no height is set in
        // that case.
        bottomView.requestLayout()
        return bottomView
    }


    /**
     * 边到边模式，设置 toolbar 高度，并以 offset 作为顶部 padding
     */
    fun applyEdgeToEdgeToolbar(offset: Int): View? {
        val toolbar = getEdgeToEdgeToolbar() ?: return null
        val layoutParams = toolbar.layoutParams
        val toolBarHeight = getToolBarHeight(toolbar.context, offset)
        if (layoutParams != null) {
            // When the height already matches, the method returns here and the top padding is not
            // touched.
            if (layoutParams.height == toolBarHeight) {
                return toolbar
            }
            layoutParams.height = getToolBarHeight(toolbar.context, offset)
        }
        // The top padding equals the offset added to the height, so the toolbar content keeps the
        // base height below that offset.
        toolbar.setPaddingRelative(
            toolbar.paddingStart,
            offset,
            toolbar.paddingEnd,
            toolbar.paddingBottom
        )
        return toolbar
    }
}
