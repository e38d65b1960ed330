/*
 * Receives a load's success flag and an optional path.
 */
package com.jalnoren.android.magicimageview

fun interface MagicDyViewLoadCallback {

    fun onLoadResult(success: Boolean, path: String?)
}
