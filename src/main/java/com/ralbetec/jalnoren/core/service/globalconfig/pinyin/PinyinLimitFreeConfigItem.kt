/*
 * A single item ID entry; @Keep preserves it under code shrinking.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.pinyin

import androidx.annotation.Keep

@Keep
data class PinyinLimitFreeConfigItem(
    val itemID: String
)
