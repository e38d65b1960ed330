package com.ralbetec.android.framework.exts

/**
 * 统一响应结果的泛型类
 */
sealed class State<out T> {
    /**
     * 空闲时响应[State]示例
     */
    data object Idle : State<Nothing>()

    /**
     * 加载时响应[State]示例
     */
    data object Loading : State<Nothing>()

    /**
     * 加载结束，数据为空响应[State]示例
     */
    data object Empty : State<Nothing>()

    /**
     * 加载结束，错误时响应[State]示例
     *
     * @property msg 错误信息
     * @property exception [Throwable]，默认为null
     */
    data class Error(val msg: String? = "", val exception: Throwable? = null) : State<Nothing>()

    /**
     * 加载结束，正常结果时响应[State]示例
     *
     * @property data T? 表示允许响应类型为空
     */
    data class Success<T>(val data: T?) : State<T>()
}
