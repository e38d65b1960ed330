package com.ralbetec.android.marketchannel

/**
 * 由宿主提供渠道号; 返回 null 时改读 manifest.
 */
fun interface OnGetChannelCodeCallback {

    fun onGetChannelCode(): String?
}
