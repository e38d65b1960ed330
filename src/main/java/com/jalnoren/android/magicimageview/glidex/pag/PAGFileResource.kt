/*
 * Glide resource for a PAGFileDrawable that reports size and recycling through the underlying
 * decoded resource rather than the drawable itself.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableResource

class PAGFileResource(
    pagFileDrawable: PAGFileDrawable,
    private val entityRes: Resource<*>,
) : DrawableResource<PAGFileDrawable>(pagFileDrawable) {

    override fun getResourceClass(): Class<PAGFileDrawable> {
        return PAGFileDrawable::class.java
    }

    override fun getSize(): Int {
        return entityRes.size
    }

    override fun recycle() {
        // Recycling releases the wrapped PAGFile resource that the drawable renders from.
        entityRes.recycle()
    }
}
