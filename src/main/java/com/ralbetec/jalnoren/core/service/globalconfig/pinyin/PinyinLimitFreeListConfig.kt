package com.ralbetec.jalnoren.core.service.globalconfig.pinyin

import androidx.annotation.Keep

/**
 * Pinyin 限免配置项：
 * - limitFreeType  => 限免类型
 * - limitFreeCount => 限免个数
 * - itemType       => 内容类型
 * - limitFreeItemList => 列表项集合
 */
@Keep
data class PinyinLimitFreeListConfig(
    val limitFreeType: String,
    val limitFreeCount: Int,
    val itemType: String,
    val limitFreeItemList: List<PinyinLimitFreeConfigItem>
)
