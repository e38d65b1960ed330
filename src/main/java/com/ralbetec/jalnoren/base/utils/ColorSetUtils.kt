/*
 * Parses a color string, falling back to the given default when the string is empty or cannot be
 * parsed.
 */
package com.ralbetec.jalnoren.base.utils

import android.graphics.Color

object ColorSetUtils {
    /**
     * 颜色的设定使用转换
     * Color.parseColor 需要用 try - catch 来处理，解析失败时返回默认颜色
     */
    fun parseColorOrDefault(specifyColorStr: String, defaultColor: Int): Int {
        // Empty input skips parsing and returns the default at once.
        if (specifyColorStr.isEmpty()) {
            return defaultColor
        }
        return try {
            Color.parseColor(specifyColorStr)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }
}
