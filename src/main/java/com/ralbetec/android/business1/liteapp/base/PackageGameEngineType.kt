/*
 * Declares a source-retained annotation with no parameters and an empty companion.
 */
package com.ralbetec.android.business1.liteapp.base

@Retention(AnnotationRetention.SOURCE)
annotation class PackageGameEngineType {

    companion object

}
