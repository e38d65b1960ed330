/*
 * Glide library module that registers a transcoder from SVGAVideoEntity to MIVWrapDrawable. With
 * it, a request for MIVWrapDrawable can be met by any registered decoder that produces an
 * SVGAVideoEntity.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.content.Context
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import com.opensource.svgaplayer.SVGAVideoEntity

@GlideModule
class MIVSvgaGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVGAVideoEntity::class.java, MIVWrapDrawable::class.java, MIVWrapDrawableSVGAVideoEntityTranscoder())
    }
}
