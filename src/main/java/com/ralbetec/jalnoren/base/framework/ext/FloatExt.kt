package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.DensityUtils

/**
 * Uses the application context, so no view or Activity is needed.
 */
fun Float.dpToPx(): Int {
    val context = BBModuleManager.getContext()
    return DensityUtils.dp2px(context, this)
}

/**
 * Float dp 转为 Int px
 */
fun Float.floatDpToPx(): Int = dpToPx()

/**
 * Float dp 转为 Int px
 */
fun Float.dp2px(): Int = dpToPx()
