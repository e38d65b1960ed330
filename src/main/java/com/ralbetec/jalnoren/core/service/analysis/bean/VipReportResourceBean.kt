package com.ralbetec.jalnoren.core.service.analysis.bean

import androidx.annotation.Keep

/**
 * 权益中心上报来源
 */
@Keep
data class VipReportResourceBean(
    val videoId: String? = "",   //视频id
    val videoAlbumId: String? = "",  //视频专辑Id
    val packageGameId: String? = "", //游戏合集Id
    val resource: String,   //来源
)
