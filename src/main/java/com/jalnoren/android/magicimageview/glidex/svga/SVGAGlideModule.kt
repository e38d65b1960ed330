/*
 * Registers SVGA support with Glide: InputStream data is decoded to an SVGAVideoEntity, which is
 * then transcoded to an SVGADrawable for display.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.InputStream

@GlideModule
class SVGAGlideModule : LibraryGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        // SVGA 解码器
        val cacheDir = context.cacheDir
        // append places this decoder after the decoders already registered for InputStream, so
        // those are tried first; the app cache directory is handed to the decoder.
        registry.append(InputStream::class.java, SVGAVideoEntity::class.java, SVGAVideoEntityStreamDecoder(cacheDir))
        // SVGA 转码器
        registry.register(SVGAVideoEntity::class.java, SVGADrawable::class.java, SVGADrawableVideoEntityTranscoder())
    }
}
