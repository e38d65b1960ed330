/*
 * Marker annotation kept only in source, invisible at runtime through reflection.
 */
package com.ralbetec.jalnoren.base.offline.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class OfflineModeModule {
    companion object
}
