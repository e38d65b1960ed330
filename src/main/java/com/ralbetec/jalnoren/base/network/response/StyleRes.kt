/*
 * Holds one area's display-style settings and its business data, parsed from JSON by Gson; the two
 * @SerializedName fields map JSON keys ending in "ID".
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

/**
 * Keeps the class from being shrunk or renamed, since Gson matches the unannotated fields to JSON
 * keys by their property names.
 */
@Keep
data class StyleRes(
    @SerializedName("areaStyleID")
    val areaStyleId: Int,
    //区域展示
    val headerShow: Int,
    //标题
    val headerTitle: String?,
    //标题图标
    val headerIco: String?,
    //是否显示查看更多
    val headerMore: Int,
    val headerMoreTag: String?,
    @SerializedName("headerMoreID")
    val headerMoreId: String?,
    //滚动类型
    val rollType: Int,
    //建议样式
    val layout: String?,
    val moreColumn: Int,
    //阅读次数
    val readCount: Int,
    //业务数据
    val fieldData: StyleFieldDataRes?
) : BaseModel()
