package com.ralbetec.jalnoren.core.service.globalconfig.functionremainconfig

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

/**
 * @desc :功能点的配置信息
 */
data class FuntionRemainConfig(
    val remain: Int,
    val picUrl: String,
    val targetUrl: String,
    var configVerId: Int
) : BaseModel(), Serializable
