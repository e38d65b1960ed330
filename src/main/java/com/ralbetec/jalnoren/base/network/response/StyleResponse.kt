/*
 * Gson model for one page area's style: header visibility, title, icon and "more" link, scroll
 * direction, layout scheme, items per request and field data.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

/**
 * Keeping the class stops shrinking from renaming the fields Gson fills by reflection.
 */
@Keep
data class StyleResponse(
    @SerializedName("areaStyleID")
    val areaStyleId: Int,   //样式ID
    val headerShow: Int,    //是否显示标题。0：不显示；1：显示
    val headerTitle: String?,   //标题文字
    val headerIco: String?,   //标题图标
    val headerMore: Int,    //是否显示更多数据。0：不显示；1：显示
    val headerMoreTag: String?, //标题右边的文字
    @SerializedName("headerMoreID")
    val headerMoreId: String?,   //样式索引
    val rollType: Int,  //滚动方向。0：横向；1: 竖向 . 默认为0
    val layout: String?,    //区域布局以s=三列等等批量为单位的数据选择方案
    val readCount: Int,  //一次从网络请求加载的item个数。如果为0，即不限制个数。默认为0
    val fieldData: StyleFieldDataResponse?
):BaseModel()
