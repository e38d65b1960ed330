/*
 * Extends Glide's RequestOptions and owns the memory-only RepeatCount option that getRepeatCount
 * reads back.
 */
package com.jalnoren.android.magicimageview.glidex.core

import com.bumptech.glide.load.Option
import com.bumptech.glide.request.RequestOptions

class GlideXRequestOptions : RequestOptions() {

    companion object {
        val repeatCountOption = Option.memory<Int>("RepeatCount")
    }
}
