/*
 * Draws a translucent overlay over the screen area, with a dashed ring around an anchor and a
 * transparent circular hole inside the ring, then draws the child views on top. The circle radius,
 * ring colour, overlay colour and landscape flag come from styled attributes, each with a default.
 * Nothing is drawn until setGuidePoint stores a point and requests a redraw.
 */
package com.ralbetec.jalnoren.base.guide

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.base.R
import com.ralbetec.android.util.DensityUtils

/**
 * 首页Tab引导：绘制半透明遮罩，在锚点处绘制虚线圆环并挖空圆形区域
 * 圆半径、圆环颜色、背景色、横屏为自定义属性
 */
class MainTabGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var anchorPoint: GuidePoint
    private var circleRadius = 0f
    private var strokeColor = 0
    private var backgroundColor = 0
    private val ringPadding: Int = DensityUtils.dp2px(4f)
    private val anchorOffset: Int = DensityUtils.dp2px(12f)
    private val anchorPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * SRC_OUT keeps the source only where the destination is empty. With a transparent fill as the
     * source, it writes zero alpha, so the circle erases the overlay under it.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private var landscape = false

    init {
        val tanArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.common_tab_guide)
        circleRadius = tanArray.getDimensionPixelSize(
            R.styleable.common_tab_guide_circle_radius,
            DensityUtils.dp2px(55f)
        )
            .toFloat()
        val defaultStrokeColor: String = "#FF40D8C2"
        strokeColor = tanArray.getColor(
            R.styleable.common_tab_guide_circle_stroke_color,
            Color.parseColor(defaultStrokeColor)
        )
        backgroundColor = tanArray.getColor(
            R.styleable.common_tab_guide_background_color,
            Color.parseColor("#A6000000")
        )
        landscape = tanArray.getBoolean(R.styleable.common_tab_guide_landscape, false)
        tanArray.recycle()
    }

    fun setGuidePoint(point: GuidePoint) {
        anchorPoint = point
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (this::anchorPoint.isInitialized) {
            var width: Int = ScreenUtils.getScreenWidth()
            var height: Int = ScreenUtils.getScreenHeight()
            if (landscape) { // 横屏
                // In landscape the longer screen side becomes the width and the shorter the
                // height, whatever order ScreenUtils returns them in. For example, 1080x2340
                // becomes 2340x1080.
                val longSide = maxOf(width, height)
                height = minOf(width, height)
                width = longSide
            }
            // The offscreen layer confines the erasing circle to the overlay drawn into it, so
            // content already on the canvas is not cleared. restoreToCount then composites the
            // layer back.
            val layerCount = canvas.saveLayer(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                null
            )
            canvas.drawColor(backgroundColor)
            //绘制锚点部分...
            if (circleRadius > 0) {
                var cx: Float = anchorPoint.x.toFloat()
                // The ring and the hole are centred 12 dp below the anchor. For example, an anchor
                // at (540, 2000) at 3x density gives a centre of (540, 2036).
                var cy: Float = anchorPoint.y.toFloat() + anchorOffset
                canvas.drawCircle(
                    cx,
                    cy,
                    circleRadius + ringPadding,
                    anchorPaint.apply {
                        // The paint is shared with the hole drawn below, so the erase mode left
                        // from the previous frame must be cleared before the ring is stroked.
                        xfermode = null
                        style = Paint.Style.STROKE
                        strokeWidth = 3f
                        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
                        color = strokeColor
                    }
                )
                cx = anchorPoint.x.toFloat()
                cy = anchorPoint.y.toFloat() + anchorOffset
                canvas.drawCircle(
                    cx,
                    cy,
                    circleRadius,
                    anchorPaint.apply {
                        xfermode = clearXfermode
                        pathEffect = null
                        color = Color.TRANSPARENT
                        style = Paint.Style.FILL
                    }
                )
            }
            canvas.restoreToCount(layerCount)
        }
        // This call comes after the layer is restored, so children draw above the overlay and the
        // hole does not cut them.
        super.dispatchDraw(canvas)
    }

    class GuidePoint : Point()
}
