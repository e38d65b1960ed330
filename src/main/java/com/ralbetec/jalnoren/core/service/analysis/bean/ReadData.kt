/*
 * Mutable reading-session counters whose Gson JSON uses the SerializedName keys, so pagingCount is
 * written as PageNo.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance can be made before any count is known.
 */
@Keep
internal data class ReadData(
    @SerializedName("ReadSecond")
    var readTime: Int = 0,//阅读时长
    @SerializedName("ScrollCount")
    var scrollCount: Int = 0,
    @SerializedName("PageNo")
    var pagingCount: Int = 0,  //PageNo 翻页数
    @SerializedName("State")
    var state: String = "",
    @SerializedName("ExitSecond")
    var exitSecond: Int = 0,  // 退出时长
)
