/*
 * Gives a plain View a fixed width-to-height proportion. Construction reads the view_ratio
 * attribute and feeds it to setRatioInner, the same parser that setRatio uses later. The parsed
 * ratio and width-first flag then drive onMeasure. Since both specs passed up are EXACTLY, View's
 * default measuring takes their sizes as the final measured width and height.
 */
package com.ralbetec.jalnoren.base.widget.image

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.ralbetec.android.base.util.L
import com.ralbetec.jalnoren.base.R

/**
 * 权重布局，支持宽度优先或高度优先
 */
open class RatioView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "RatioView"
    }

    private var widthFirst = true
    /**
     * The sentinel -1 keeps onMeasure on the default path and makes setRatio skip layout.
     */
    private var ratio = -1f
    private var ratioString = ""
    private var paint: Paint? = null
    var rotated: Boolean =false

    init {
        paint = Paint()
        paint!!.isAntiAlias = true
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        if (context == null) {
            return
        }
        val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.RatioView
        )
        if (array == null) {
            return
        }
        val ratioStr = array.getString(R.styleable.RatioView_view_ratio)
        L.debug(TAG, " $ratioStr")
        setRatioInner(ratioStr)
        array.recycle()
    }

    /**
     * A string that repeats the last accepted one is dropped before parsing. For "3:4" there is no
     * comma, so the ":" split is used directly, the current mode stays, and ratio becomes 0.75. A
     * failed float parse is caught and only logged.
     */
    private fun setRatioInner(ratioStr: String?) {
        // 判断是否重复
        if (ratioStr == null || ratioStr.isEmpty() || TextUtils.equals(ratioString, ratioStr)) {
            L.debug(TAG, "setRatioInner>>>: repeat return")
            return
        }
        //格式为5:2或w,5:2，前缀为w时宽度优先，其它前缀高度优先
        try {
            val trims = ratioStr.split(",")
            var trims2 = ratioStr.split(":")
            if (trims.size == 2) {
                widthFirst = "w" == trims[0].trim()
                trims2 = trims[1].trim().split(":")
            }
            if (trims2.size == 2) {
                ratio = trims2[0].trim().toFloat() /
                        trims2[1].trim().toFloat()
            } else {
                return
            }
            // Set last, so a string rejected for a wrong part count is not remembered.
            ratioString = ratioStr
        } catch (e: Exception) {
            L.d(TAG, "set Ratio error = " + e.message)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (-1f == ratio) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (widthFirst) {
            // Width 300 with ratio 0.75 gives height 400.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            (width / ratio).toInt(), MeasureSpec.EXACTLY
                    )
            )
        } else { //高度优先
            // Height comes from the incoming spec whatever its mode, and width is height * ratio.
            val height = MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(
                            (height * ratio).toInt(),
                            MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    fun setRatio(ratioStr: String) {
        setRatioInner(ratioStr)
        if (-1f == ratio) {
            return
        }
        requestLayout()
    }
}
