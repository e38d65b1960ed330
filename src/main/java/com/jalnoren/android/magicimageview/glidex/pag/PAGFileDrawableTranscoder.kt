/*
 * Turns a decoded PAGFile into a PAGFileDrawable, which is the last step of the PAG path after
 * PagFileStreamDecoder.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import org.libpag.PAGFile

class PAGFileDrawableTranscoder : ResourceTranscoder<PAGFile, PAGFileDrawable> {

    override fun transcode(toTranscode: Resource<PAGFile>, options: Options): Resource<PAGFileDrawable>? {
        logDebug { "PAGFileDrawableTranscoder#transcode" }
        // The drawable wraps the same PAGFile instance, and the original resource is passed along
        // so that size and recycling still refer to it.
        val drawable = PAGFileDrawable(toTranscode.get())
        return PAGFileResource(drawable, toTranscode)
    }
}
