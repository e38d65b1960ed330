/*
 * Per-account subscription flags, serialized to JSON and stored under the account id.
 */
package com.ralbetec.jalnoren.core.service.vip.pay.google

import androidx.annotation.Keep

@Keep
data class GoogleSubscribeStatusBean(
    val accountId: Long = 0L,
    val isSVipSubscribe: Boolean? = false,
    val isVipSubscribe: Boolean? = false
) {
    companion object
}
