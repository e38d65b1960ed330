/*
 * Sizes an image view to a fixed aspect ratio read from a string such as "w,16:9" or "h,4:3". The
 * string comes from the riv_imageRatio attribute at construction or from setRatio later.
 * setRatioInner turns it into a w/h mode flag and a width-to-height ratio. onMeasure then keeps
 * the size of the chosen side and derives the other, passing both as EXACTLY specs. With no ratio,
 * or no w/h mode, the superclass measures unchanged.
 */
package com.jalnoren.android.magicimageview

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.jalnoren.foundation.magicimageview.miv.R

/**
 * 描述：自适应比例 ImageView（1:1 1:2 等）
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Mode flags set from the first part of the string; onMeasure checks fitWidth first, so it
     * wins if both are set.
     */
    private var fitWidth = false
    private var fitHeight = false

    /**
     * 比率，如2.0/1.5
     */
    private var ratio = 0F

    /**
     * w,16:9
     * h,4:3
     */
    private fun setRatioInner(value: String) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // dropLastWhile drops trailing empty pieces, so "w,16:9," still yields two parts;
                // any other count leaves all state unchanged.
                val values = value.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (values.size == 2) {
                    val type = values[0].trim { it <= ' ' }
                    if ("w" == type) {
                        fitWidth = true
                    } else if ("h" == type) {
                        fitHeight = true
                    }
                    val scales = values[1].trim { it <= ' ' }.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (scales.size == 2) {
                        // A non-numeric piece makes toFloat throw, which is caught below; a zero
                        // denominator does not throw but gives Infinity.
                        val numerator = scales[0].trim { it <= ' ' }.toFloat()
                        val denominator = scales[1].trim { it <= ' ' }.toFloat()
                        // Example: "w,16:9" gives 16 / 9 ≈ 1.778, width over height.
                        ratio = numerator / denominator
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs after the property initializers above, so parsed values are not reset to their
     * defaults; a missing attribute becomes "", which setRatioInner ignores.
     */
    init {
        val array: TypedArray = this.context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        setRatio(array.getString(R.styleable.RatioImageView_riv_imageRatio) ?: "")
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 0F means no ratio has been parsed.
        if (ratio == 0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        ///////////////////////////////////////////////////////////////////////////
        // 如果有比例需要，根据比例计算出精确的测量规格。
        ///////////////////////////////////////////////////////////////////////////
        if (fitWidth) {
            val size = MeasureSpec.getSize(widthMeasureSpec)
            val width = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            // Example: width 1080 at 16:9 gives 1080 / 1.778 = 607.5, truncated to 607; getSize
            // ignores the mode, so a size of 0 yields 0 by 0.
            val height = MeasureSpec.makeMeasureSpec((size / ratio).toInt(), MeasureSpec.EXACTLY)
            super.onMeasure(width, height)
            return
        }
        if (fitHeight) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // Example: height 300 at 4:3 gives width 300 × 1.333 = 400.
            val width = MeasureSpec.makeMeasureSpec((size * ratio).toInt(), MeasureSpec.EXACTLY)
            val height = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            super.onMeasure(width, height)
            return
        }
        ///////////////////////////////////////////////////////////////////////////
        // 未指定 w 或 h 时按原测量规格测量。
        ///////////////////////////////////////////////////////////////////////////
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 设置比例，格式如 w,16:9
     */
    fun setRatio(ratioStr: String) {
        val r = ratio
        setRatioInner(ratioStr)
        // Only the ratio is compared, so requestLayout is skipped when parsing fails or gives the
        // same value.
        if (r == ratio) return
        requestLayout()
    }

    companion object

}
