package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data数据实体类
 */
@Keep
data class DataResponse(
    //在哪个columnData里
    @SerializedName("columnDataID")
    val columnDataId: Int,
    //在哪个area里
    @SerializedName("areaDataID")
    val areaDataId: Int,
    val dataCode: String?,
    val id: String?,
    val markTag: String?,
    val picUrl: String?,
    val refDataCode: String?,
    //主数据id，区分data id
    @SerializedName("refID")
    val refId: String?,
    val sortIndex: Int,
    val title: String?,
    val publicDate: Long,
    val fieldData: BusinessFieldDataResponse?
)
