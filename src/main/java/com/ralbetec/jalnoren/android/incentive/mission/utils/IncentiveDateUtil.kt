/*
 * Formats millisecond timestamps as date strings with shared formatters.
 */
package com.ralbetec.jalnoren.android.incentive.mission.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期工具类
 *
 */
object IncentiveDateUtil {
    private val dateTimeFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)
    /**
     * SimpleDateFormat is not thread-safe, so formatDate is synchronized; it uses the default time
     * zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    /**
     * 时间戳转为日期，如 2024-05-01
     */
    @Synchronized
    fun formatDate(time: Long): String = dateFormat.format(Date(time))

}
