/*
 * Turns a decoded SVGAVideoEntity resource into an SVGADrawable that Glide can display.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

class SVGADrawableVideoEntityTranscoder : ResourceTranscoder<SVGAVideoEntity, SVGADrawable> {
    private val tag = SVGADrawableVideoEntityTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<SVGAVideoEntity>, options: Options): SVGADrawableResource {
        logDebug { "$tag#transcode" }
        val entity = toTranscode.get()
        // Each call builds a new drawable with a new, empty SVGADynamicEntity, so drawables never
        // share dynamic content.
        val dynamicEntity = SVGADynamicEntity()
        val drawable = SVGADrawable(entity, dynamicEntity)
        // The source resource is kept so that size and recycling still refer to the decoded entity
        // after transcoding.
        return SVGADrawableResource(drawable, toTranscode)
    }
}
