/*
 * Carries a column's record count as a nullable string, its layout type and its data items.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel

@Keep
data class ColumnResponse(
    val recordCount: String?,
    val layoutColumn: Int,// 排版类型
    val data: List<DataResponse>?
) : BaseModel()
