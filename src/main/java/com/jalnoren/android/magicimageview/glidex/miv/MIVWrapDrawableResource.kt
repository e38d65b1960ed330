/*
 * Glide resource that holds a MIVWrapDrawable and passes size and recycling on to the source
 * resource it was built from. Its reported size is the source's size, and recycling it recycles
 * the decoded source.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource

class MIVWrapDrawableResource(drawable: MIVWrapDrawable?, private val entityResource: Resource<*>)
    : DrawableResource<MIVWrapDrawable>(drawable) {

    override fun getResourceClass(): Class<MIVWrapDrawable> {
        return MIVWrapDrawable::class.java
    }

    override fun getSize(): Int {
        return entityResource.size
    }

    override fun recycle() {
        entityResource.recycle()
    }
}
