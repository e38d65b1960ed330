/*
 * Formats epoch-millisecond times as yyyy.MM.dd dates in the default time zone.
 */
package com.ralbetec.jalnoren.core.service.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeUtil {
    companion object{
        fun formatDate(time: Long): String {
            // A new formatter on each call means no SimpleDateFormat instance is shared across
            // threads.
            val sdf = SimpleDateFormat("yyyy.MM.dd",
                Locale.ENGLISH)
            return sdf.format(Date(time))
        }
    }
}
