package com.ralbetec.jalnoren.core.service.globalconfig.distancealert

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

/**
 * @desc :弹窗配置项
 */
data class DistanceAlertConfig(
    val title: String,
    val picUrl: String,
    val routeUrl: String,
    val showtimes: Int,
    var configVerId: Int,
    var startTime: Long,
    var endTime: Long,

) : BaseModel(), Serializable
