/*
 * Reports network request outcomes (success, failure and timing) to SharjahUtils for a given
 * RequestType. Each public report method runs only when the global netMonitorSwitchConfig exists
 * and is enabled, and then hands off to its Impl method. The Impl method drops the report when the
 * device has no connection. For failures, it also tries to resolve the request host's IP by
 * running one ping asynchronously in a shell and taking the first IPv4 address from the output.
 * The failure is then sent from that callback, with an empty IP when nothing is found.
 */
package com.ralbetec.jalnoren.base.network.report

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.RegexUtils
import com.ralbetec.android.util.ShellUtils
import com.ralbetec.android.util.Utils
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider

import java.net.URL

class RequestReportMonitor {

    companion object {
        /**
         * A null config means nothing is reported at all; a present config with isEnable false
         * also suppresses the report.
         */
        fun reportSuccess(requestType: RequestType, costTime: Long) {
            if (GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig != null) {
                val monitorSwitchConfig = GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig
                if (monitorSwitchConfig != null && !monitorSwitchConfig.isEnable) {
                    return
                }
                reportSuccessImpl(requestType, costTime)
            }
        }

        /**
         * errMsg2 defaults to an empty string, and a null errMsg is sent as an empty string.
         */
        fun reportFail(requestType: RequestType, errMsg: String?, errMsg2: String? = "") {
            if (GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig != null) {
                val monitorSwitchConfig = GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig
                if (monitorSwitchConfig != null && !monitorSwitchConfig.isEnable) {
                    return
                }
                reportFailImpl(requestType, errMsg, errMsg2)
            }
        }

        fun reportTiming(requestType: RequestType, costTime: Long) {
            if (GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig != null) {
                val monitorSwitchConfig = GlobalConfigDataProvider.getInstance().netMonitorSwitchConfig
                if (monitorSwitchConfig != null && !monitorSwitchConfig.isEnable) {
                    return
                }
                reportTimingImpl(requestType, costTime)
            }
        }

        /**
         * The Impl methods are public, so a direct call skips the monitor switch check and applies
         * only the connectivity check.
         */
        fun reportSuccessImpl(requestType: RequestType, costTime: Long) {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) return
            SharjahUtils.reportRequestSuccess(requestType, costTime)
        }

        fun reportFailImpl(requestType: RequestType, errMsg: String?, errMsg2: String?) {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) return

            val rurl: String = requestType.url
            // URL(rurl) throws for an empty or malformed url, for example a RequestType built with
            // a null tip. The catch then reports the failure at once with an empty IP.
            try {
                fetchTargetIP(rurl) { ip ->
                    SharjahUtils.reportRequestFailure(requestType, ip, errMsg ?: "", errMsg2)
                }
            } catch (e: Exception) {
                SharjahUtils.reportRequestFailure(requestType, "", errMsg ?: "", errMsg2)
            }

        }


        fun reportTimingImpl(requestType: RequestType, costTime: Long) {
            if (!NetworkUtils.isConnected(BBModuleManager.getContext())) return
            SharjahUtils.reportRequestTook(requestType, costTime)
        }

        /**ping 目标地址的主机，回调解析出的 IP，失败时回调空串*/
        private inline fun fetchTargetIP(url: String, crossinline callback: (String) -> Unit) {
            // The callback is crossinline because it is invoked from inside the anonymous shell
            // callback object, not directly in this function body.
            val host = URL(url).host
            // only plain host names are handed to the shell
            if (host != null && !host.matches(Regex("[A-Za-z0-9._-]*"))) {
                // A host containing any character other than letters, digits, dot, underscore or
                // hyphen is never put into the command, and the failure is reported with an empty
                // IP.
                callback("")
                return
            }
            // -c 1 sends one probe and -w 5 caps the wait at five seconds, so a failure report may
            // arrive several seconds after reportFail returns.
            val cmd = "ping -c 1 -w 5 $host"
            ShellUtils.execCmdAsync(cmd, false, object : Utils.Callback<ShellUtils.CommandResult> {
                override fun onCall(data: ShellUtils.CommandResult) {
                    if (!data.successMsg.isNullOrEmpty()) {
                        val regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
                        val ip = RegexUtils.getMatches(regex, data.successMsg).getOrNull(0)
                            ?: ""
                        callback(ip)
                    } else {
                        // Empty success output, such as from an unreachable host, still sends the
                        // failure, just with an empty IP.
                        callback("")
                    }
                }
            })
        }

    }
}
