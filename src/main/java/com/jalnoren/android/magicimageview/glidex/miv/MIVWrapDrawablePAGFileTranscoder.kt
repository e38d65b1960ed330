/*
 * Wraps a decoded PAGFile in a PAGFileDrawable and then in a MIVWrapDrawable that takes the
 * request's repeat count, which is -1 when unset. The PAGFile resource is stored in the result, so
 * Glide's size accounting and recycling act on it rather than on the drawables built here.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.jalnoren.android.magicimageview.glidex.core.getRepeatCount
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import org.libpag.PAGFile

class MIVWrapDrawablePAGFileTranscoder : ResourceTranscoder<PAGFile, MIVWrapDrawable> {
    private val tag = MIVWrapDrawablePAGFileTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<PAGFile>, options: Options): MIVWrapDrawableResource {
        logDebug { "$tag#transcode" }

        return MIVWrapDrawableResource(
                MIVWrapDrawable(PAGFileDrawable(toTranscode.get()), options.getRepeatCount()),
                toTranscode
        )
    }
}
