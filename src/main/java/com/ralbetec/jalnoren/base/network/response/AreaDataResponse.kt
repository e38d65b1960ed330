/*
 * One page area parsed from JSON, holding its ids, integer flags, sort index, style and list of
 * data items.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

@Keep
data class AreaDataResponse(
    val segmentation: Int,//数据类型id 原则上不用于数据逻辑判断
    val moduleCode: String?,// 楼层模块code
    @SerializedName("areaID")
    val areaId: String?,// 区域id
    @SerializedName("cardID")
    val cardId: String?,// 卡片id
    val isFillData: Int,// 是否填充了至少一个内容项
    val isEmptyData: Int,// 是否数据为空
    val areaName: String?,// 区域name
    val sortIndex: Int,// 索引
    val style: StyleResponse?,
    val data: List<DataResponse>?
) : BaseModel()
