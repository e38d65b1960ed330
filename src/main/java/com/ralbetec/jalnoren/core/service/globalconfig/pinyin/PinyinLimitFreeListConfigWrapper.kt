package com.ralbetec.jalnoren.core.service.globalconfig.pinyin

import androidx.annotation.Keep

/**
 * Pinyin 限免配置顶层包装
 */
@Keep
data class PinyinLimitFreeListConfigWrapper(
    val limitFreeList: List<PinyinLimitFreeListConfig>
)
