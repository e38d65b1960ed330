package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

/**
 * PriceInfo数据实体类
 */
@Keep
data class PriceInfoResponse(
    @SerializedName(
        value = "albumPriceID",
        alternate = ["AlbumPriceID"]
    )
    val albumPriceId: Int,

    @SerializedName(
        value = "beginTime",
        alternate = ["BeginTime"]
    )
    val beginTime: Long,

    @SerializedName(
        value = "endTime",
        alternate = ["EndTime"]
    )
    val endTime: Long,

    @SerializedName(
        value = "priceType",
        alternate = ["PriceType"]
    )
    val priceType: Int,

    @SerializedName(
        value = "price",
        alternate = ["Price"]
    )
    val price: Double,

    @SerializedName(
        value = "discount",
        alternate = ["Discount"]
    )
    val discount: Double
) : BaseModel(), Serializable
