/*
 * Base proxy for rows with a cover image, where subclasses supply the placeholder and error
 * drawables. When the view is recycled it asks Glide to clear, but only while the context's
 * Activity is still alive.
 */
package com.ralbetec.jalnoren.base.pe.proxy

import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.util.ActivityUtils

import item.BusinessItem

abstract class AbsCoverProxy<T : BusinessItem, VB : ViewBinding> : AbsBusinessProxy<T, VB>() {

    /**
     * 占位图资源ID
     */
    @get:DrawableRes
    abstract val placeholderDrawableId: Int

    /**
     * 错误图资源ID
     */
    @get:DrawableRes
    abstract val errorDrawableId: Int

    /**
     * Lazy, so the abstract drawable ids are first read after the subclass has been constructed,
     * not during base-class initialisation.
     */
    private val requestOptions: RequestOptions by lazy {
        RequestOptions()
            .placeholder(placeholderDrawableId)
            .error(errorDrawableId)
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        clearImage()
    }

    private fun clearImage() {
        // Glide.with rejects a destroyed Activity, so the clear is skipped once the page has gone.
        if (ActivityUtils.isActivityAlive(getContext())) {
            Glide.with(getContext()).clear(null as Target<*>?)
        }
    }

}
