/*
 * Intents for a tab: load with a cache mode, or reload.
 */
package com.ralbetec.jalnoren.base.pe.mvi

import com.ralbetec.jalnoren.network.cache.model.CacheMode

sealed class BaseTabIntent {
    /**
     * cacheMode is private, so code outside this class cannot read it.
     */
    class LoadData(private val cacheMode: CacheMode = CacheMode.NO_CACHE) :
        BaseTabIntent()

    object ReloadData : BaseTabIntent()
}
