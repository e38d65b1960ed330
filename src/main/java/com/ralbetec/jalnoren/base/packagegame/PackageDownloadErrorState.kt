/*
 * Declares a source-only annotation class with an empty companion object.
 */
package com.ralbetec.jalnoren.base.packagegame

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PackageDownloadErrorState {

    companion object
}
