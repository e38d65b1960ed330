package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

/**
 * 栏目模块的栏目信息
 */
@Keep
data class ColumnInfoResponse(
    val columnID: String?,//栏目Id
    val columnName: String?,//栏目名称
    val dataValue: String?,
    val showType: Int,//显示位置
    val normalIco: String?,//正常icon
    val activelIco: String?,//高亮icon
    val layoutColumn: Int, // 排版类型
    val dataCode: String?,
    val id: String?,//栏目id
    val sortIndex: Int,//排序
    val style: ColumnStyleResponse?
) : BaseModel(), Serializable
