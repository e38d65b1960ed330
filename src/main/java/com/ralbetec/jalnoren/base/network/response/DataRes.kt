/*
 * Gson model of one data item: @SerializedName maps JSON keys such as "columnDataID" onto Kotlin
 * names, and string and nested fields are nullable because they may be absent.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DataRes(
    @SerializedName(value = "columnDataID")
    val columnDataId: Int, //栏目数据Id
    @SerializedName(value = "areaDataID")
    val areaDataId: Int,
    val dataCode: String?,
    val id: String?, //id
    val markTag: String?,
    val picUrl: String?, //图片地址
    val refDataCode: String?,
    @SerializedName(value = "refID")
    val refId: String?,
    val sortIndex: Int,
    val title: String?,
    val publicDate: Long,
    val dotTag: String?,
    val fieldData: BusinessFieldDataRes?
)
