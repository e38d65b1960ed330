/*
 * @Keep stops code shrinking from removing it; every field has a default, so a bare instance
 * reports paySuccess false with zero times and codes.
 */
package com.ralbetec.jalnoren.core.service.event

import androidx.annotation.Keep

@Keep
data class PayResultEvent(
    val paySuccess: Boolean = false,
    val isSVip: Boolean = false,
    val isFreeTrial: Boolean = false,//是否免费订阅
    val isSubscribeType: Boolean = false,//是否是订阅类型
    val orderVipStartTime: Long = 0,
    val orderVipEndTime: Long = 0,
    val errorCode: Int = 0,
    val errorMsg: String = ""
)
