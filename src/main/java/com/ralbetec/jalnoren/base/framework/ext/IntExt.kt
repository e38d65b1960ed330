/*
 * Int dp to pixel conversions that use the global module Context and DensityUtils, returning a
 * Float or an Int.
 */
package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.DensityUtils

/**
 * Int 转为 Float Px
 */
fun Int.dpToPxFloat(): Float {
    val context = BBModuleManager.getContext()
    // dp2px returns an Int, so the Float result never has a fractional part.
    return DensityUtils.dp2px(context, this.toFloat()).toFloat()
}

/**
 * Int 转为 Int Px
 */
fun Int.dpToPxInt(): Int {
    val context = BBModuleManager.getContext()
    return DensityUtils.dp2px(context, this.toFloat())
}
