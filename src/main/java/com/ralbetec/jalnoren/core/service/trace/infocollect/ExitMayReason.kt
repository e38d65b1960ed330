package com.ralbetec.jalnoren.core.service.trace.infocollect

/**
 * 可能导致app退出的原因
 */
data class ExitMayReason(val type: String, val errorMsg: String, @ErrorPlaceType val placeType: String, val url: String?) {
}
