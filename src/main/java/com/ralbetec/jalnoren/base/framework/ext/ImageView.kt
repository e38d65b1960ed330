/*
 * Loads an image URL into an ImageView with Glide, but only when the Context leads to a live
 * Activity. A Context with no Activity behind it counts as dead, so nothing loads.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.base.utils.image.CommonPlaceHolderNinePatchImageTarget

/**
 * 提取Context中的Activity
 */
private fun Context.getActivityFromContext(): Activity? {
    if (this is Activity) {
        return this
    }

    var context = this
    // Unwraps nested ContextWrappers through baseContext until an Activity is found or the chain
    // ends.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 检查Activity是否已销毁
 */
private fun Context?.isContextAlive(): Boolean {
    if (this == null) return false
    
    val activity = this.getActivityFromContext()

    // 如果找到了Activity，检查其状态
    activity?.let {
        // The Activity is alive only if it is neither finishing nor destroyed.
        return !it.isFinishing && !it.isDestroyed
    }

    // 如果找不到Activity，视为无效
    return false
}

/**
 * 3.加载图片
 * 当Activity已销毁时不加载图片
 */
fun ImageView.loadImage(context: Context, url: String?, error: RequestOptions?) {
    // 检查Context是否有效
    if (!context.isContextAlive()) return

    CommonPlaceHolderNinePatchImageTarget(this)
    // Only a null URL stops here; an empty string is still passed to Glide.
    if (null == url) return
    // Any Throwable from Glide is swallowed, so a failed load leaves the view as it was.
    try {
        val requestBuilder = Glide.with(context).load(url)
        // The extra request options are applied only when they are non-null.
        error?.let { requestBuilder.apply(it) }
        requestBuilder.into(this)
    } catch (t: Throwable) {
        // 加载失败时忽略
    }
}
