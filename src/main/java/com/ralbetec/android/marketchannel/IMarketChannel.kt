package com.ralbetec.android.marketchannel

import android.content.Context

/**
 * 渠道号: 先取回调给出的值, 再取 manifest 的 CHANNEL_CODE, 都没有时用 init 给的默认值.
 */
interface IMarketChannel {

    fun init(context: Context, defaultChCode: String): IMarketChannel

    fun getChannelCode(): String
}
