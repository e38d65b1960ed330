package com.ralbetec.jalnoren.base.packagegame.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 内购包下载进度条：圆角横条，按 0~1 的进度填充
 */
class PackageGameProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFFC107") }
    private val rect = RectF()
    private var progress = 0f

    /** progress is a fraction: 0.45 fills 45% of the width; values outside 0..1 are clamped. */
    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0f) return
        val radius = height / 2f
        rect.set(0f, 0f, width * progress, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
