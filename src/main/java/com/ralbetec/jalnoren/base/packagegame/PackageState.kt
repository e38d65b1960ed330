/*
 * Declares a source-only PackageState annotation with an empty companion object.
 */
package com.ralbetec.jalnoren.base.packagegame

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class PackageState {

    companion object
}
