/*
 * Marks offline page loading-state values; SOURCE retention drops it at compile time.
 */
package com.ralbetec.jalnoren.android.mytab.annotation

/**
 * Description:离线页面加载状态标志
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class OfflineLoadingState {
    companion object
}
