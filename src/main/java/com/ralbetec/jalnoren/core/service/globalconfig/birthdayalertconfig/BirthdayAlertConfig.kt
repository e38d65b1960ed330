package com.ralbetec.jalnoren.core.service.globalconfig.birthdayalertconfig

import com.ralbetec.android.mvp.BaseModel
import java.io.Serializable

/**
 * @desc :生日弹窗配置项
 */
data class BirthdayAlertConfig(val picUrl: String, val audioUrl: String, val targetUrl: String) :
    BaseModel(), Serializable
