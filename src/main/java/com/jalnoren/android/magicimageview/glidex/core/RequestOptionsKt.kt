/*
 * Reads the RepeatCount option from Glide Options, giving -1 when it is unset.
 */
package com.jalnoren.android.magicimageview.glidex.core

import com.bumptech.glide.load.Options

internal fun Options.getRepeatCount() : Int {
    return get(GlideXRequestOptions.repeatCountOption) ?: -1
}
