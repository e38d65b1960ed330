package com.ralbetec.jalnoren.base.weaknet

/**
 * Toast 参数实体类
 */
data class WeakNetToastEvent(
    var msg: String, // 提示文案
    var pageFrom: String,
)
