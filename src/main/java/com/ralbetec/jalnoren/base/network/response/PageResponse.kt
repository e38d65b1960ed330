/*
 * Gson fills pageId from the JSON key pageID; nothing here ties areaCount to the size of areaData,
 * which may be null.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

@Keep
data class PageResponse(
    @SerializedName("pageID")
    val pageId: String?,
    val areaCount: Int,
    val abGroupNo: String?,
    val areaData: List<AreaDataResponse>?
) : BaseModel()
