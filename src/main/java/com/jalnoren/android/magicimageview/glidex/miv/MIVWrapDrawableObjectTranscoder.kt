/*
 * Turns a resource of any type into a MIVWrapDrawable resource. Drawables are wrapped as they are,
 * Bitmaps are first put in a BitmapDrawable, and the request's repeat count is passed along. The
 * source resource backs the result's size and recycling.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.getRepeatCount
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

class MIVWrapDrawableObjectTranscoder : ResourceTranscoder<Any, MIVWrapDrawable> {
    private var tag: String? = MIVWrapDrawableObjectTranscoder::class.java.simpleName

    override fun transcode(toTranscode: Resource<Any>, options: Options): MIVWrapDrawableResource? {
        logDebug { "$tag#transcode" }

        val source = toTranscode.get()
        val drawable: Drawable? = when (source) {
            is Drawable -> source
            is Bitmap -> BitmapDrawable(Resources.getSystem(), source)
            else -> null
        }
        // This is -1 when the request set no RepeatCount option.
        val repeatCount = options.getRepeatCount()
        return if (drawable != null) {
            MIVWrapDrawableResource(MIVWrapDrawable(drawable, repeatCount), toTranscode)
        } else {
            // Sources other than Drawable or Bitmap give no drawable: the input is recycled and
            // no resource is returned.
            toTranscode.recycle()
            null
        }
    }
}
