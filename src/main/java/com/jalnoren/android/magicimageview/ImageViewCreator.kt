/*
 * Builds an ImageView from the four standard view constructor arguments, including a default style
 * resource.
 */
package com.jalnoren.android.magicimageview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

fun interface ImageViewCreator<T : ImageView> {

    fun create(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): ImageView
}
