/*
 * Holds one album discount record, with its time window, type, price and discount rate, read from
 * JSON by Gson, which accepts each field under either a lowercase or a capitalized key. It extends
 * BaseModel and implements Serializable.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

import java.io.Serializable

/**
 * <p>描述：优惠信息</p>
 */
@Keep
data class PriceInfoRes(
    /** 专辑优惠ID **/
    @SerializedName(value = "albumPriceID", alternate = ["AlbumPriceID"])
    val albumPriceId: Int,

    /**
     * 优惠开始时间
     */
    @SerializedName(value = "beginTime", alternate = ["BeginTime"])
    val beginTime: Long,

    /**
     * 优惠结束时间
     */
    @SerializedName(value = "endTime", alternate = ["EndTime"])
    val endTime: Long,

    /**
     * 优惠类型
     */
    @SerializedName(value = "priceType", alternate = ["PriceType"])
    val priceType: Int,

    /**
     * 优惠价格
     */
    @SerializedName(value = "price", alternate = ["Price"])
    val price: Double,

    /**
     * 折扣
     */
    @SerializedName(value = "discount", alternate = ["Discount"])
    val discount: Double,
) : BaseModel(), Serializable {
    companion object {
        /**
         * Fixed serialization version id. If it changes, instances serialized under the old id
         * fail to deserialize with an InvalidClassException.
         */
        private const val serialVersionUID = 1L
    }
}
