package com.jalnoren.android.magicimageview

/**
 * [LoadCallback] that also hears when a dynamic image (PAG, SVGA) has loaded and shows.
 */
interface LoadCallbackV2 : LoadCallback {
    fun onDyLoadSuccess()
}
