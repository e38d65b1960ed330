/*
 * Reports that an image view finished loading the given path.
 */
package com.jalnoren.android.magicimageview

import android.widget.ImageView

fun interface LoadCallback {
    fun onImageLoad(imageView: ImageView, path: String?)
}
