/*
 * Colors a TextView's text in two parts around the first occurrence of a marker substring. When
 * the view is a FixHeightTextView, the result goes through its own setter.
 */
package com.ralbetec.jalnoren.base.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.ralbetec.jalnoren.core.widget.fixheighttv.FixHeightTextView

class TextSpannableUtil {

    companion object {

        /**
         * endText 之前的文字用 firstColor，从 endText 开始的文字用 secondColor
         */
        fun setTwoToneText(
                view: TextView?,
                totalText: String,
                endText: String,
                firstColor: Int,
                secondColor: Int,
        ) {
            // An empty text or empty marker leaves the view unchanged.
            if (totalText.isEmpty()) {
                return
            }
            if (endText.isEmpty()) {
                return
            }
            view?.let {
                val style = SpannableString(totalText)
                // Uses the first match only. For example, "Price: 10 yuan" with endText "10" gives
                // endIndex 7, so 0 to 7 takes firstColor and 7 to the end takes secondColor.
                val endIndex = totalText.indexOf(endText)
                // A missing marker leaves the view text unchanged.
                if (endIndex < 0 || endIndex >= totalText.length) {
                    return
                }
                style.setSpan(ForegroundColorSpan(firstColor), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                style.setSpan(ForegroundColorSpan(secondColor), endIndex ,  totalText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                if (view is FixHeightTextView) {
                    view.setFixHeightText(style)
                } else {
                    view.text = style
                }
            }
        }

    }
}
