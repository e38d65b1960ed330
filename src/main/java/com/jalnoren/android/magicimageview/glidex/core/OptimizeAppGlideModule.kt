/*
 * Declares an abstract AppGlideModule base that adds no behavior of its own.
 */
package com.jalnoren.android.magicimageview.glidex.core

import com.bumptech.glide.module.AppGlideModule

abstract class OptimizeAppGlideModule : AppGlideModule()
