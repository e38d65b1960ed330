package com.ralbetec.jalnoren.android.account.vip.bean

import androidx.annotation.Keep

/**
 * vip支付渠道信息
 */
@Keep
data class VipPayChannelInfo(
    val channelCode: String = "",           /*渠道代码*/
    val channelID: Long = 0,                /*渠道id*/
    val channelName: String = "",           /*渠道名称*/
    val channelType: Long = 0,              /*渠道类型*/
    val channelUrl: String = "",            /*渠道url*/
    val isNativePay: Int = 0,                /*是否原生支付*/
    val isAppPay: Int = 0                    /*是否应用内支付*/
)
