/*
 * Describes one page area read from JSON by Gson, with the keys areaID and cardID mapped onto
 * areaId and cardId; items sit in data, and tab items sit in each areaTab entry's own data list.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

/**
 * Keep stops code shrinking from renaming the fields that Gson fills by name.
 */
@Keep
data class AreaDataRes(
    val segmentation:Int, //区域分割方式
    val moduleCode:String?, //区域模块CODE值
    @SerializedName("areaID")
    val areaId:String?, //区域ID
    @SerializedName("cardID")
    val cardId:String?, //卡片序号
    val isFillData:Int, //是否需要填充数据
    val isEmptyData:Int, //区域在无数据情况下显示方式
    val isAreaTab:Int,//是否需要页签
    val areaName:String?,//区域名称
    val sortIndex:Int,//区域排序
    val style: StyleRes?, //区域样式
    val data:List<DataRes>?,  //页面区域数据集合
    val areaTab:List<AreaTabRes>?, //页签区域数据集合
    ):BaseModel()
