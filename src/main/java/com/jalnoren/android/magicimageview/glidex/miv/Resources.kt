/*
 * Loads a path into a MagicImageView through Glide and delivers the result as an MIVWrapDrawable.
 * loadMIV first resolves the view's context to an Activity and gives up while that Activity is
 * missing, finishing or destroyed; loadMIVWith then stores the path in the request options under
 * extModelOption and loads it into a CustomViewTarget. The target shows placeholder and error
 * drawables as they are and shows bitmap and GIF results directly. Any other result goes to
 * setWrapDrawable. The target also remembers the last started Animatable, so Glide's onStart and
 * onStop can resume or stop it together with the view's own animation.
 */
package com.jalnoren.android.magicimageview.glidex.miv

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.jalnoren.android.magicimageview.LoadCallback
import com.jalnoren.android.magicimageview.LoadCallbackV2
import com.jalnoren.android.magicimageview.MagicImageView
import com.jalnoren.android.magicimageview.drawable.MIVWrapDrawable
import com.jalnoren.android.magicimageview.glidex.core.extModelOption
import com.jalnoren.android.magicimageview.glidex.core.logDebug
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Builders made here resolve to MIVWrapDrawable, which is the type intoMIV reads realDrawable
 * from.
 */
internal fun RequestManager.asWrapDrawable(): RequestBuilder<MIVWrapDrawable> {
    return `as`(MIVWrapDrawable::class.java)
}

/**
 * Unwraps the baseContext chain until it finds an Activity; a context whose chain holds no
 * Activity, such as the application context, ends the loop and yields null.
 */
private fun findActivity(context: Context): Activity? {
    if (context is Activity)
        return context
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

internal fun RequestBuilder<MIVWrapDrawable>.intoMIV(
    target: MagicImageView,
    resId: String?,
    callback: LoadCallback?
) = into(object : CustomViewTarget<MagicImageView, MIVWrapDrawable>(target) {

    // Shared between the callbacks: set in onResourceReady, stopped in onResourceCleared and
    // onStop, restarted in onStart.
    private var animatable: Animatable? = null

    // Starts and keeps the drawable when it is Animatable; any other value, null included, only
    // forgets the previous reference without stopping it.
    private fun applyDrawable(drawable: Drawable?) {
        //如果 Drawable 是 Animatable，说明这个 Drawable 是有动画的。
        if (drawable is Animatable) {
            animatable = (drawable as? Animatable)?.apply {
                //开始动画
                start()
            }
        } else {
            animatable = null
        }
    }

    // The stop must come before applyDrawable(null), because that call drops the only reference to
    // the running animation.
    override fun onResourceCleared(drawable: Drawable?) {
        //停止动画
        animatable?.stop()
        applyDrawable(null)
        target.setImageDrawable(drawable)
    }

    override fun onResourceLoading(drawable: Drawable?) {
        applyDrawable(null)
        target.setImageDrawable(drawable)
    }

    // Only a LoadCallbackV2 hears about the failure, through onImageLoad with reallyIv and resId;
    // a plain LoadCallback gets no call here.
    override fun onLoadFailed(errorDrawable: Drawable?) {
        applyDrawable(null)
        target.setImageDrawable(errorDrawable)
        if (callback is LoadCallbackV2) {
            //如果加载失败，则调用 LoadCallbackV2 的回调。
            callback.onImageLoad(target.reallyIv, resId)
        }
    }

    override fun onResourceReady(resource: MIVWrapDrawable, transition: Transition<in MIVWrapDrawable>?) {
        logDebug {
            val drawable = resource.realDrawable
            "size: view=${target.measuredWidth}x${target.measuredHeight}, resource=${drawable.intrinsicWidth}x${drawable.intrinsicHeight}"
        }

        // Bitmap and GIF results bypass the wrapper and never receive resId or callback; only the
        // remaining drawable types go through setWrapDrawable.
        if (resource.realDrawable is BitmapDrawable) {
            target.setImageDrawable(resource.realDrawable)
        } else if (resource.realDrawable is GifDrawable) {
            target.setImageDrawable(resource.realDrawable)
        } else {
            target.setWrapDrawable(resource, resId, callback)
        }

        //开始动画
        applyDrawable(resource.realDrawable)
    }

    override fun onStart() {
        super.onStart()
        //开始动画
        animatable?.start()
        // The view's own playback resumes only when isAutoPlay is set, whereas pauseAnimation2 in
        // onStop runs unconditionally.
        if (target.isAutoPlay) {
            target.playAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        //停止动画
        animatable?.stop()
        target.pauseAnimation2()
    }
})

/**
 * 是否有独立的 Activity
 */
private fun isActivityValid(context: Context): Boolean {
    val activity = findActivity(context)
    if (activity == null || activity.isFinishing || activity.isDestroyed) {
        return false
    }
    return true
}

/**
 * Returns null and starts no request when the context has no live Activity; otherwise it returns
 * the target so the caller can clear or reuse it.
 */
fun MagicImageView.loadMIV(path: String, requestOptions: RequestOptions?, extra: String?, callback: LoadCallback?): CustomViewTarget<MagicImageView, MIVWrapDrawable>? {
    if (!isActivityValid(context)) {
        return null
    }
    return Glide.with(context).loadMIVWith(this, path, requestOptions, extra, callback)
}

/**
 * extra becomes the resId handed to the target and its callbacks. A caller-supplied RequestOptions
 * is modified in place by the extModelOption entry.
 */
fun RequestManager.loadMIVWith(miv: MagicImageView, path: String, requestOptions: RequestOptions?, extra: String?, callback: LoadCallback?):
        CustomViewTarget<MagicImageView, MIVWrapDrawable> {
    val builder = this.asWrapDrawable()
    val options = requestOptions ?: RequestOptions()
    // Stores the raw path under extModelOption in the request's Options, so Glide components
    // receiving these Options can read it.
    options.options.set(extModelOption, path)
    builder.apply(options)
    return builder.load(path).intoMIV(miv, extra, callback)
}
