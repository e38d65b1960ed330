/*
 * Base for proxies that show a cover image. Subclasses give the placeholder and error drawables,
 * which requestOptions reads on first use; it decodes as RGB_565 and caches as WEBP.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import android.graphics.Bitmap
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.base.pe.business.BusinessBean

abstract class BusinessCoverProxy<T : BusinessBean, VB : ViewBinding> : BusinessProxy<T, VB>() {

    abstract fun getErrorResId(): Int
    abstract fun getPlaceholderResId(): Int

    /**
     * Lazy, so the abstract getters are not called while the base constructor runs.
     */
    protected val requestOptions: RequestOptions by lazy {
        RequestOptions().run {
            placeholder(getPlaceholderResId())
            error(getErrorResId())
            format(DecodeFormat.PREFER_RGB_565)
            encodeFormat(Bitmap.CompressFormat.WEBP)
        }

    }
}
