/*
 * Builds common tracking arguments from current device state: locale tag, network texts, a network
 * code, the WebView Chrome major version and a load-time result. Nothing is cached, so each call
 * reads state afresh, and the network helpers check connectivity first.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import android.text.TextUtils
import android.webkit.WebSettings
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.BaseApplication
import java.util.Locale
import kotlin.math.roundToInt

class EventCommonArgUtils {
    companion object {
        /**
         * Joins language and country, so en and US give en-US; an empty country leaves a trailing
         * hyphen.
         */
        fun getLocaleTag(): String {
            return Locale.getDefault().language + "-" + Locale.getDefault().country
        }

        fun getNetworkCategoryName(): String {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                return "无网络"
            }
            val category = NetworkUtils.getNetworkCategory(BBModuleManager.getContext())
            // Category 1 maps to WIFI, 2 to 5 map to names such as 4G, and anything else maps to
            // unknown.
            return when (category) {
                "2",
                "3",
                "4",
                "5" -> "${category}G"
                "1" -> "WIFI"
                else -> "unknown"
            }
        }

        fun getNetworkStatusText(): String {
            return if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                val network = getNetworkCategoryName()
                String.format("有网络-%s", network)
            } else {
                "无网络"
            }
        }

        /**
         * Offline gives 3; online gives 2 when iValue is true and 1 otherwise.
         */
        fun getNetworkTypeCode(iValue: Boolean): String {
            return if (NetworkUtils.isConnected(BBModuleManager.getContext())) {
                if (iValue) "2" else "1"
            } else {
                "3"
            }
        }


        fun getChromeVersion(): Int {
            try {
                val defaultUserAgent: String =
                    WebSettings.getDefaultUserAgent(BaseApplication.getContext())
                if (TextUtils.isEmpty(defaultUserAgent))
                    return 0
                // Takes the text after Chrome/ up to the first dot, so Chrome/120.0.6099 yields
                // 120; any exception, such as a non-numeric part, returns 0.
                val chromeIndex = defaultUserAgent.indexOf("Chrome/")
                val chromeUserAgent = defaultUserAgent.substring(chromeIndex + 7)
                val user = chromeUserAgent.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val chromeVersion = user[0].toInt()
                L.d("SharjahUtils", "当前Chrome版本号=" + chromeVersion)
                return chromeVersion
            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
        }

        fun formatLoadResult(time: Long, loadMax: Int = 10): String {
            // Rounds elapsed milliseconds to seconds, so a start 3400 ms ago gives 成功-3秒; 10 or
            // more seconds under the default limit gives 请求超时.
            val useTimeSecond = ((System.currentTimeMillis() - time) / 1000f).roundToInt()
            return if (useTimeSecond < loadMax) {
                "成功-${useTimeSecond}秒"
            } else {
                "请求超时"
            }
        }
    }
}
