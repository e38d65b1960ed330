package com.ralbetec.jalnoren.base.framework.ext

import com.ralbetec.android.modulebase.library.BaseApplication
import com.ralbetec.android.util.DensityUtils

/**
 * Int 转为 Float Px
 */
fun Int.dpToPxFloat(): Float {
    // Application context, so callable without a view or Activity.
    val context = BaseApplication.getContext()
    return DensityUtils.dp2px(context, this).toFloat()
}

/**
 * Int 转为 Int Px
 */
fun Int.dpToPxInt(): Int {
    val context = BaseApplication.getContext()
    return DensityUtils.dp2px(context, this)
}
