/*
 * Bundles the settings for paging preload hints: how many pages to preload, whether hints stay
 * shown after the end, one view holder proxy for each paging state, and an optional suspend
 * callback that loads more data.
 */
package com.ralbetec.android.framework.bav

import androidx.annotation.IntRange
import androidx.annotation.Keep

@Keep
data class PagingStateConfig(
    /** 最多预加载多少页，最小值为1 **/
    @IntRange(from = 1) val preloadNumber: Int = 1,
    /** 没有更多数据后，是否继续显示预加载提示 **/
    val isShowAfterEnd: Boolean = false,
    /** 预加载状态「加载中」提示View的代理 **/
    val loadingVhProxy: AbsPagingVhProxy,
    /** 预加载状态「加载成功」提示View的代理 **/
    val successVhProxy: AbsPagingVhProxy,
    /** 预加载状态「加载失败」提示View的代理 **/
    val errorVhProxy: AbsPagingVhProxy,
    /** 预加载状态「加载结束」提示View的代理 **/
    val endVhProxy: AbsPagingVhProxy,
    /** 预加载回调 **/
    val pagingDataCallback: (suspend () -> Unit)? = null
)
