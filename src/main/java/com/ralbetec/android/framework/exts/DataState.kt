package com.ralbetec.android.framework.exts

/**
 * 数据状态，未请求前为 [Initial]
 */
sealed class DataState<out T> {
    data object Initial : DataState<Nothing>()
}
