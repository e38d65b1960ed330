/*
 * Holds the sale price and optional price details returned for one video topic.
 */
package com.ralbetec.jalnoren.android.mytab.repository.strategy.video.bean

import androidx.annotation.Keep
import com.ralbetec.jalnoren.base.network.response.PriceInfoResponse

@Keep
data class VideoPriceRes(
    val topicID: String,
    val price: Float = 0F,//资源售价
    val priceInfo: PriceInfoResponse?,
)
