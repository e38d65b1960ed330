/*
 * Wraps a decoded GifDrawable in a MIVWrapDrawable without taking a repeat count from the options.
 * The GifDrawable resource goes into the result, so Glide's size accounting and recycle calls
 * reach the decoded GIF.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class MIVWrapDrawableGifDrawableTranscoder : ResourceTranscoder<GifDrawable, MIVWrapDrawable> {
    private val tag = MIVWrapDrawableGifDrawableTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<GifDrawable>, options: Options): MIVWrapDrawableResource {
        logDebug { "$tag#transcode" }

        return MIVWrapDrawableResource(MIVWrapDrawable(toTranscode.get()), toTranscode)
    }
}
