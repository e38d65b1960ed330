package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

/**
 * 算法推荐响应
 */
@Keep
data class AlgorithmRecommendResponse(
    /**
     * 包ID
     */
    @SerializedName("packageID")
    var packageId: String?,

    /**
     * 包标识
     */
    val packageIdent: String?,

    /**
     * 包名
     */
    @SerializedName("packageName")
    val title: String?,

    /**
     * 竖包默认图
     */
    val verticalDefaultUrl: String?,

    /**
     * 横包默认图
     */
    val horizontalDefaultUrl: String?,

    /**
     * 语言类型
     */
    val lang: String?,

    /**
     * 场景
     */
    @SerializedName("packageScence")
    val packageScene: String?,

    /**
     * 描述
     */
    val description: String?,

    /**
     * 价格信息
     */
    val priceInfo: PriceInfoResponse?,
) : BaseModel()
