/*
 * Wraps an SVGADrawable as a Glide drawable resource whose size and recycling are passed through
 * to the resource it was built from.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource
import com.opensource.svgaplayer.SVGADrawable

class SVGADrawableResource(
    drawable: SVGADrawable,
    private val entityRes: Resource<*>,
) : DrawableResource<SVGADrawable>(drawable) {
    override fun getSize(): Int {
        return entityRes.size
    }

    override fun getResourceClass(): Class<SVGADrawable> {
        return SVGADrawable::class.java
    }

    /**
     * Recycling releases the wrapped source resource, not the drawable itself.
     */
    override fun recycle() {
        entityRes.recycle()
    }
}
