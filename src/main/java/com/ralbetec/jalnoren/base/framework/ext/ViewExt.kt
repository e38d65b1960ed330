/*
 * Helpers that change a View's click handling and layout params. The margin and size helpers edit
 * the view's current layout params and then assign them back, so the view lays itself out again.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.ralbetec.android.util.ClickUtils

/**
 * 防抖
 */
fun View.setDebouncedClickListener(
    debounceTime: Long = 200L,
    onClickListener: View.OnClickListener
) {
    ClickUtils.applyGlobalDebouncing(this, debounceTime, onClickListener)
}

/**
 * 根据不同方位设置不同的Margin
 * @param gravity 方位，四个值分别为：[Gravity.TOP]、[Gravity.BOTTOM]、[Gravity.START]、[Gravity.END]
 * @param margin Margin值
 */
fun View.setMarginByGravity(gravity: Int, margin: Int) {
    // The cast throws if layoutParams is null or is not MarginLayoutParams.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    // Any other value, such as Gravity.TOP combined with Gravity.START, changes no margin.
    when (gravity) {
        Gravity.TOP -> {
            layoutParams.topMargin = margin
        }
        Gravity.BOTTOM -> {
            layoutParams.bottomMargin = margin
        }
        Gravity.START -> {
            layoutParams.marginStart = margin
        }
        Gravity.END -> {
            layoutParams.marginEnd = margin
        }
    }
    setLayoutParams(layoutParams)
}

/**
 * 设置布局尺寸
 */
fun View.setSize(width: Int, height: Int) {
    // This throws if the view has no layout params yet.
    val layoutParams = this.layoutParams
    layoutParams.width = width
    layoutParams.height = height
    this.layoutParams = layoutParams
}
