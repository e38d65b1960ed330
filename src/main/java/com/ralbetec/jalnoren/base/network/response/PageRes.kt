/*
 * Maps a page response from JSON. pageId reads the key pageID, the other properties use their own
 * names, and fieldData carries the page styling values.
 */
package com.ralbetec.jalnoren.base.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.ralbetec.android.mvp.BaseModel

@Keep
data class PageRes(
    @SerializedName("pageID")
    val pageId: String?,
    val areaCount: Int,
    val abGroupNo: String?,
    val areaData: List<AreaDataRes>?,
    val fieldData: PageFieldDataRes?
) : BaseModel()
