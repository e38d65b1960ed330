/*
 * Sealed request type whose only case, LoadData, carries a page and a forceReload flag.
 */
package com.ralbetec.jalnoren.android.main.offlinemode

sealed class OfflineModelIntent {
    class LoadData(
            val page: Int,
            val forceReload: Boolean
    ): OfflineModelIntent()
}
