/*
 * Loads a MagicImageView cover through loadMIV. The final load is passed on to the Context-checked
 * loadImage. When C_DEBUG.debug is set, empty URLs are used instead, which gives a blank cover.
 */
package com.ralbetec.jalnoren.base.framework.ext

import android.content.Context
import android.widget.ImageView
import com.jalnoren.android.magicimageview.MagicImageView
import com.jalnoren.android.magicimageview.glidex.miv.loadMIV
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.base.constants.C_DEBUG

fun MagicImageView.loadCoverImage(
    context: Context,
    coverUrl: String,
    mivUrl: String?,
    error: RequestOptions?
):Target<*>?{
    // In debug builds both URLs are replaced by empty strings, and the callback ignores the URL it
    // receives.
    return if (C_DEBUG.debug)
        loadMIV("", error, "") { iv, s ->
            iv.loadBlankImage(context, s,error)
        }
    else
        loadMIV(coverUrl, error, mivUrl) { iv, s->
            iv.loadCoverImageTo(context, s,error)
        }
}

/**
 * Debug 空白封面处理
 */
private fun ImageView.loadBlankImage(context: Context, s: String?, error: RequestOptions?) {
    // s is ignored, and an empty URL is always passed to loadImage.
    loadImage(context = context, url = "", error = error)
}

/**
 * 2.加载封面图
 */
private fun ImageView.loadCoverImageTo(context: Context, s: String?, error: RequestOptions?) {
    // The URL chosen by loadMIV goes straight to loadImage, including its live-Activity check.
    loadImage(context, s,error)
}
