/*
 * Exposes a PAGFile as a Drawable whose intrinsic size is the file's width and height, with alpha
 * and colour filter ignored. Its PAGState gives each new drawable its own copy from copyOriginal
 * while keeping the original file.
 */
package com.jalnoren.android.magicimageview.drawable

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import org.libpag.PAGFile

/**
 * By default the state is built from the same PAGFile.
 */
class PAGFileDrawable(val pagFile: PAGFile, state: Drawable.ConstantState = PAGState(pagFile)) : Drawable() {
    override fun draw(canvas: Canvas) {
        PAGFile.Load("")
    }

    override fun setAlpha(alpha: Int) {
        // ignore
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // ignore
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private val state: ConstantState = state

    override fun getConstantState(): ConstantState {
        return state
    }

    override fun getIntrinsicWidth(): Int {
        // Layout sizes the drawable from the PAG file's own dimensions.
        return pagFile.width()
    }

    override fun getIntrinsicHeight(): Int {
        return pagFile.height()
    }

    class PAGState(private val pagFile: PAGFile) : ConstantState() {

        override fun newDrawable(): Drawable {
            // Each drawable created from this state works on a separate copy, and all of them
            // share this state object.
            return PAGFileDrawable(pagFile = pagFile.copyOriginal(), state = this)
        }

        override fun newDrawable(res: Resources?): Drawable {
            return newDrawable()
        }

        override fun getChangingConfigurations(): Int {
            return 0
        }
    }

}
