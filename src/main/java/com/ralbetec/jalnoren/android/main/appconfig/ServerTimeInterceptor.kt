/*
 * Reads the HTTP Date header of each response passing through the OkHttp chain, turns it into
 * epoch milliseconds and reports it to the incentive system business, flagging whether the request
 * URL contains the config page path; the response itself is returned unchanged.
 */
package com.ralbetec.jalnoren.android.main.appconfig

import com.ralbetec.jalnoren.core.service.componentbase.IncentiveSystemService
import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Locale

class ServerTimeInterceptor :Interceptor {

    private val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

    // 解析date
    private fun parseServerTime(serverDate: String): Long {
        return try {
            // SimpleDateFormat keeps mutable state, so parsing is locked on the shared instance; a
            // header that fails to parse or yields null gives 0L.
            synchronized(dateFormat) { dateFormat.parse(serverDate) }?.time ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val serverDate = originalResponse.header("Date")
        if (!serverDate.isNullOrEmpty()){
            val serverTime = parseServerTime(serverDate)
            val isConfigRequest =
                chain.request().url.toString().contains("AppConfig/GetConfigPageData")
            IncentiveSystemService.getIncentiveSystemBusiness()?.onIncentiveStateChanged(isConfigRequest, serverTime)
        }
        return originalResponse
    }
}
