package com.ralbetec.android.framework.exts

/**
 * 列表加载状态
 */
sealed class LoadState<out T> {
    data object Loading : LoadState<Nothing>()

    data object Empty : LoadState<Nothing>()

    data class Success<T>(val data: T) : LoadState<T>()

    data class Error(val msg: String? = "", val exception: Throwable? = null) : LoadState<Nothing>()
}

/**
 * 成功时由 [onSuccess] 决定状态，失败时为 [onError] 的结果（默认 [LoadState.Error]）
 */
inline fun <T, R> Result<T>.toLoadState(
    onSuccess: (T) -> LoadState<R>,
    onError: (Throwable) -> LoadState<R> = { LoadState.Error(it.message, it) }
): LoadState<R> = fold(onSuccess, onError)
