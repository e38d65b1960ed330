/*
 * Holds items laid out in layoutColumn columns, with recordCount kept as a string; the last four
 * constructor arguments default to null.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class ColumnRes(
    val recordCount:String?,//数据总条数
    val layoutColumn:Int,//表格布局列
    val data:List<DataRes>?,  //页面区域数据集合
    val areaTab:List<AreaTabRes>? = null,
    val collectName: String? = null,
    val picUrl:String? = null,
    val remark:String? = null,
):BaseModel()
