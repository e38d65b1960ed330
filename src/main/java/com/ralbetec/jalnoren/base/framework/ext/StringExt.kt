/*
 * Parses strings to Float or Int and returns zero when parsing throws, so "1.5" gives 0 as an Int.
 */
package com.ralbetec.jalnoren.base.framework.ext

/**
 * 转换成Float，失败返回0
 */
fun String.toFloatOrZero(): Float {
    return try {
        toFloat()
    } catch (e: Exception) {
        0f
    }
}

/**
 * 转换成int，失败返回0
 */
fun String.toIntOrZero(): Int {
    return try {
        toInt()
    } catch (e: Exception) {
        0
    }
}
