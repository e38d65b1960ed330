/*
 * Registers two transcoders with Glide that wrap BitmapDrawable and GifDrawable resources in
 * MIVWrapDrawable. Requests that ask for MIVWrapDrawable can then be served from those existing
 * decoders. Before doing so, it forwards registerComponents to each module in the companion list,
 * so those modules register on the same registry first.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.module.LibraryGlideModule
import java.util.ArrayList

@GlideModule
class MIVGlideModule : LibraryGlideModule() {
    companion object {
        private val modules: MutableList<LibraryGlideModule> = ArrayList()

    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        for (module in modules) {
            module.registerComponents(context, glide, registry)
        }

        registry.register(BitmapDrawable::class.java, MIVWrapDrawable::class.java, MIVWrapDrawableBitmapDrawableTranscoder())
        registry.register(GifDrawable::class.java, MIVWrapDrawable::class.java, MIVWrapDrawableGifDrawableTranscoder())
    }
}
