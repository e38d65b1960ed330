/*
 * A Glide target that puts the loaded Bitmap into a chosen ImageView, and puts back the
 * placeholder when the request is cleared.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ViewScaleTarget: CustomTarget<Bitmap>() {
    /**
     * This must be set before Glide calls either callback; otherwise the lateinit access throws.
     */
    lateinit var imageView: ImageView
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }
}
