/*
 * Builds an SVGADrawable from the decoded SVGAVideoEntity together with a newly created
 * SVGADynamicEntity. It then wraps that drawable in a MIVWrapDrawable with the request's repeat
 * count, which is -1 when the option is unset. The entity resource is kept in the returned
 * MIVWrapDrawableResource, so size and recycling go to it. Each call creates its own dynamic
 * entity, so results never share one.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.getRepeatCount
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity

class MIVWrapDrawableSVGAVideoEntityTranscoder : ResourceTranscoder<SVGAVideoEntity, MIVWrapDrawable> {
    private val tag = MIVWrapDrawableSVGAVideoEntityTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<SVGAVideoEntity>, options: Options): MIVWrapDrawableResource {
        logDebug { "$tag#transcode" }

        return MIVWrapDrawableResource(
                MIVWrapDrawable(SVGADrawable(toTranscode.get(), SVGADynamicEntity()), options.getRepeatCount()),
                toTranscode
        )
    }
}
