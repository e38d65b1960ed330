package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.DensityUtils

/**
 * Uses the application context, so no view or Activity is needed.
 */
fun Float.dpToPx(): Int {
    val context = BaseApplication.getContext()
    return DensityUtils.dp2px(context, this)
}
