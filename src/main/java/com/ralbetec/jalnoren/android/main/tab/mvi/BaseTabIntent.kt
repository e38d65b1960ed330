/*
 * Tab page actions: load the current page, or reload, which restarts paging at zero.
 */
package com.ralbetec.jalnoren.android.main.tab.mvi

import com.ralbetec.jalnoren.network.cache.model.CacheMode

/**
 * @Desc: 二级页 Intent
 */
sealed class BaseTabIntent {
    class LoadData(private val cacheMode: CacheMode = CacheMode.NO_CACHE) : BaseTabIntent()

    // 重试
    object ReloadData : BaseTabIntent()
}
