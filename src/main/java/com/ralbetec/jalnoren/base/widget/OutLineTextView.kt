/*
 * A text view that paints its text twice to draw an outline: first stroked in the outline colour,
 * then filled in the text colour on top.
 */
package com.ralbetec.jalnoren.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ralbetec.jalnoren.base.R

class OutLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var strokeColor: Int = Color.BLACK
    /**
     * Defaults to 4 pixels, since getDimension returns a pixel value. The fill pass covers the
     * inner half of the stroke, so about half this width shows outside each glyph.
     */
    private var strokeWidth = 4.0f
    private var fillTextColor: Int = 0

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView, 0, 0).also {
            try {
                strokeColor = it.getColor(R.styleable.OutlinedTextView_strokeColor, strokeColor)
                strokeWidth = it.getDimension(R.styleable.OutlinedTextView_strokeWidth, strokeWidth)
                fillTextColor = it.getColor(R.styleable.OutlinedTextView_fillTextColor, fillTextColor)
            } finally {
                it.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        setTextColor(strokeColor)
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        setTextColor(fillTextColor)
        super.onDraw(canvas)
    }
}
