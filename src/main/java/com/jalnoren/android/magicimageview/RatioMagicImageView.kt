/*
 * Gives a MagicImageView a fixed aspect ratio read from a string such as "w,16:9" or "h,4:3". The
 * imageRatio attribute or setRatio(String) feeds setRatioInner, which sets the w/h mode flag and
 * passes the quotient to setRatio(Float). That overload stores the ratio and, once a mode is set,
 * gives reallyIv MATCH_PARENT params. onMeasure builds one pair of specs and makes a single
 * super.onMeasure call; the specs are EXACTLY on both sides when a mode and ratio exist.
 * setLayoutParams applies the reallyIv params again whenever new params arrive.
 */
package com.jalnoren.android.magicimageview

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.foundation.magicimageview.miv.R

/**
 * 描述：自适应比例 MagicImageView（1:1 1:2 等）
 */
open class RatioMagicImageView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MagicImageView(context, set, defStyleAttr, defStyleRes) {

    /**
     * Mode flags from the first part of the string; they are only ever set to true here, and
     * onMeasure checks fitWidth before fitHeight.
     */
    private var fitWidth = false
    private var fitHeight = false

    /**
     * 比率，如2.0/1.5
     */
    private var ratio = 0F

    /**
     * 是否指定了按宽或按高适应比例。
     */
    private val hasImageRatio: Boolean
        get() = fitWidth || fitHeight

    /**
     * w,16:9
     * h,4:3
     */
    private fun setRatioInner(value: String) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // dropLastWhile drops trailing empty pieces, so "h,4:3," still yields two parts;
                // any other count changes nothing.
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
                        val numerator = scales[0].trim { it <= ' ' }.toFloat()
                        val denominator = scales[1].trim { it <= ' ' }.toFloat()
                        // Goes through setRatio(Float) so the reallyIv params update in the same
                        // step; if toFloat throws above, this call is skipped and the old ratio
                        // stays.
                        setRatio(numerator / denominator)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun setRatio(ratioValue: Float) {
        ratio = ratioValue
        // With a w or h mode reallyIv gets MATCH_PARENT width and height.
        if (hasImageRatio) {
            // A new params object is made on each call, asking reallyIv for the full width and
            // height of its parent.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            reallyIv.layoutParams = layoutParams
        }
    }

    init {
        val array: TypedArray = this.context.obtainStyledAttributes(set, R.styleable.RatioMagicImageView)
        // The argument is a String, so this calls the public setRatio(String); a missing attribute
        // becomes "" and is ignored.
        setRatio(array.getString(R.styleable.RatioMagicImageView_imageRatio) ?: "")
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpecWidthMeasureSpec: Int
        val measureSpecHeightMeasureSpec: Int
        // 0F means nothing was parsed, so the incoming specs pass through untouched.
        if (ratio == 0F) {
            measureSpecWidthMeasureSpec = widthMeasureSpec
            measureSpecHeightMeasureSpec = heightMeasureSpec
        } else {
            ///////////////////////////////////////////////////////////////////////////
            // 如果有比例需要，根据比例计算出精确的测量规格。
            ///////////////////////////////////////////////////////////////////////////
            if (fitWidth) {
                val size = MeasureSpec.getSize(widthMeasureSpec)
                measureSpecWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                // Example: width 1080 at 16:9 gives height 1080 / 1.778 = 607.5, truncated to 607.
                measureSpecHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec((size / ratio).toInt(), MeasureSpec.EXACTLY)
            } else if (fitHeight) {
                val size = MeasureSpec.getSize(heightMeasureSpec)
                // Example: height 300 at 4:3 gives width 300 × 1.333 = 400.
                measureSpecWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec((size * ratio).toInt(), MeasureSpec.EXACTLY)
                measureSpecHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
            } else {
                ///////////////////////////////////////////////////////////////////////////
                // 未指定 w 或 h 时按原测量规格测量。
                ///////////////////////////////////////////////////////////////////////////
                measureSpecWidthMeasureSpec = widthMeasureSpec
                measureSpecHeightMeasureSpec = heightMeasureSpec
            }
        }
        // Every branch assigns both vals, so this single call covers all cases.
        super.onMeasure(measureSpecWidthMeasureSpec, measureSpecHeightMeasureSpec)
    }

    override fun setLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
        super.setLayoutParams(layoutParams)
        // Runs after super.setLayoutParams each time this view's own params change, so reallyIv
        // gets MATCH_PARENT again; the local layoutParams hides the parameter of the same name.
        if (hasImageRatio) {
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            reallyIv.layoutParams = layoutParams
        }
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
