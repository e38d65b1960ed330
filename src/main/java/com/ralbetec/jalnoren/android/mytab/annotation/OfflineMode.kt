/*
 * Declares a marker annotation that has no members and is dropped at compile time.
 */
package com.ralbetec.jalnoren.android.mytab.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class OfflineMode{
    companion object{
    }
}
