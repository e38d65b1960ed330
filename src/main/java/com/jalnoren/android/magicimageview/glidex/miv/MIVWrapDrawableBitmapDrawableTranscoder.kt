/*
 * Transcodes a BitmapDrawable resource into a MIVWrapDrawable resource by wrapping the same
 * drawable object. The original resource is kept inside the result, so its size and recycling pass
 * through. No repeat count is read from the options here.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.graphics.drawable.BitmapDrawable
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class MIVWrapDrawableBitmapDrawableTranscoder : ResourceTranscoder<BitmapDrawable, MIVWrapDrawable> {
    private val tag = MIVWrapDrawableBitmapDrawableTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<BitmapDrawable>, options: Options): MIVWrapDrawableResource {
        logDebug { "$tag#transcode" }

        return MIVWrapDrawableResource(MIVWrapDrawable(toTranscode.get()), toTranscode)
    }
}
