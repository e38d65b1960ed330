/*
 * Glide library module that registers a transcoder from PAGFile to MIVWrapDrawable. With it, any
 * request for MIVWrapDrawable can be served by a decoder that yields a PAGFile.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.content.Context
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import org.libpag.PAGFile

@GlideModule
class MIVPagGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(PAGFile::class.java, MIVWrapDrawable::class.java, MIVWrapDrawablePAGFileTranscoder())
    }
}
