package com.ralbetec.jalnoren.base.update.bean

/**
 * @desc: app版本信息bean
 **/
data class AppVersionInfoBean(
    var version: String = "",
    var launchTimeInMills: Long = 0
)
