package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

/**
 * @desc-columnStyle配置相关字段
 */
@Keep
data class ColumnStyleResponse(
    val columnStyleID: Int,
    val styleName: String?,
    val title: String?,
    val normalIco: String?,
    val activelIco: String?,
    val layoutColumn: Int,
    val showType: Int,
    val dataValue: String?
) : BaseModel()
