/*
 * One tab of an area, with its own DataRes items, name, style and sort index.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class AreaTabRes(
    val areaTabID:String?,//页签ID
    val areaTabName:String?,//页签名称
    val data:List<DataRes>?,  //页面区域数据集合
    val sortIndex:Int,//排序索引
    val style: StyleRes?, //区域样式
):BaseModel()
