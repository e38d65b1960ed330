/*
 * Plugs PAG support into Glide. A PAG stream decodes from InputStream to PAGFile, and the result
 * is transcoded to PAGFileDrawable. As a LibraryGlideModule marked @GlideModule, it is discovered
 * by Glide's annotation processing.
 */
package com.jalnoren.android.magicimageview.glidex.pag

import android.content.Context
import com.jalnoren.android.magicimageview.drawable.PAGFileDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.LibraryGlideModule
import org.libpag.PAGFile
import java.io.InputStream

@GlideModule
class PagGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 增加 PAG 文件流的解码路径。
        registry.append(InputStream::class.java, PAGFile::class.java, PagFileStreamDecoder())
        registry.register(PAGFile::class.java, PAGFileDrawable::class.java, PAGFileDrawableTranscoder())
    }
}
