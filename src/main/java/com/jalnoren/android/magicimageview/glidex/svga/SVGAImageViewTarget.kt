/*
 * Glide target that shows placeholder, error or loaded SVGA drawables in an SVGAImageView and
 * starts playback once a drawable is ready. Every callback replaces the view's drawable, so a null
 * placeholder or error drawable leaves the view empty.
 */
package com.jalnoren.android.magicimageview.glidex.svga

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class SVGAImageViewTarget(
    // SVGA 视图
    private val imageView: SVGAImageView,
) : CustomViewTarget<SVGAImageView, SVGADrawable>(imageView) {
    /**
     * 资源被清理/Drawable资源被回收
     *
     * 1. 在资源加载前调用
     * 2. 资源移除前调用
     * 3. 资源回收前调用
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    /**
     * 在资源开始加载时调用
     *
     * 1. 加载全新图片前，调用
     * 2. 显示占位图
     */
    override fun onResourceLoading(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    /**
     * 资源加载完成时调用
     *
     * 1. 资源加载成功后，调用
     * 2. 将 Drawable 资源，用于控件上
     */
    override fun onResourceReady(resource: SVGADrawable, transition: Transition<in SVGADrawable>?) {
        imageView.setImageDrawable(resource)
        // Playback starts only after the new drawable is set, so the animation runs on the freshly
        // loaded entity; no other callback here starts it.
        imageView.startAnimation()
    }

    /**
     * 当资源加载失败时调用
     *
     * 1. 资源加载失败时，调用
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
    }
}
