package com.ralbetec.android.cache.libraryhls

import android.content.Context
import com.ralbetec.android.cache.base.interfaces.CacheControl

class CacheHelperHLS {
    fun createCacheControl(context: Context): CacheControl {
        // This delegates to HlsCacheManager.create2, and the manager serves as the
        // CacheControl.
        return HlsCacheManager.create2(context)
    }
}
