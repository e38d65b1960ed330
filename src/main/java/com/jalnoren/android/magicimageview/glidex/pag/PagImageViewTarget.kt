/*
 * Glide target that plays a loaded PAGFileDrawable on a PAGImageView by setting its pagFile as the
 * composition, with a repeat count of -1. Clearing and failure both flush the view, and
 * placeholder and error drawables are never displayed.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import android.graphics.drawable.Drawable
import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import org.libpag.PAGImageView

/**
 * 将 PAGFileDrawable 显示到 PAGImageView 上的 Target。
 */
class PagImageViewTarget(private val imageView: PAGImageView) : CustomViewTarget<PAGImageView, PAGFileDrawable>(imageView) {

    override fun onResourceCleared(placeholder: Drawable?) {
        imageView.flush()
    }

    override fun onResourceReady(resource: PAGFileDrawable, transition: Transition<in PAGFileDrawable>?) {
        imageView.setComposition(resource.pagFile)
        imageView.setRepeatCount(-1)
        imageView.play()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.flush()
    }
}
