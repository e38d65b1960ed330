/*
 * Inspects analytics events from lite apps and rewrites them in place in the params map before
 * they are reported. Startup events mark in two error-info collectors whether a subpackage loaded
 * or failed. Download events record the current download count, mark unzip success or download
 * failure, and rename step labels. Click events rename operation labels and lose PageResource, and
 * every event loses DeviceType.
 */
package com.ralbetec.jalnoren.base.liteapp

import android.text.TextUtils
import com.ralbetec.android.business1.liteapp.base.callback.OnReportAnalyticsListener
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.core.service.trace.infocollect.ErrorInfoCollector
import com.ralbetec.jalnoren.core.service.trace.infocollect.PackageGameDownloadExitAnalyseErrorInfoCollector

internal class LiteAppManagerReporterAnalyticsListener:OnReportAnalyticsListener {
    override fun onReport(eventName: String?, params: MutableMap<String, String?>) {
        // Missing StartupStep or Operation entries become empty strings, which the emptiness
        // checks below then skip.
        var startuoStep = params.get("StartupStep") ?: ""
        var operation = params.get("Operation") ?: ""
        var packageId = params.get("AppID")
        var packageLang = params.get("Lang")


        StringUtils.equals("启动子包",eventName)



        if (StringUtils.equals("子包启动", eventName)) {
            if (!TextUtils.isEmpty(startuoStep)) {
                if (startuoStep.contains("子包加载-加载成功")) {
                    ErrorInfoCollector.userBehavior.markSubpackageStarted();
                    // When InsidePackageGameAPI reports the id as a default package, the
                    // exit-analysis collector marks an inner package start. Otherwise, including a
                    // null id, it marks a subpackage start.
                    if (packageId != null && InsidePackageGameAPI.isDefaultPackage(packageId, "")) {
                        PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markInnerPackageStarted();
                    } else {
                        PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markSubpackageStarted();
                    }

                } else if (startuoStep.contains("子包加载-加载失败")) {
                    ErrorInfoCollector.userBehavior.markSubpackageLoadFailed();
                    PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markSubpackageLoadFailed();
                }
            }
        }
        if (StringUtils.equals("子包下载", eventName)) {
            if (!TextUtils.isEmpty(startuoStep)) {
                if (startuoStep.contains("启动子包")) {
                    params["DownloadingSize"] = GameDownloadManager.getDownloadCount().toString()
                }
                // Success must match exactly while failures match by substring, so a success label
                // with any extra text marks nothing.
                if (StringUtils.equals(startuoStep, "解压子包-解压成功")) {
                    ErrorInfoCollector.userBehavior.markSubpackageUnzipped()
                    PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markSubpackageUnzipped()
                } else if (startuoStep.contains("解压失败") || startuoStep.contains("下载总包失败") || startuoStep.contains("下载失败")) {
                    ErrorInfoCollector.userBehavior.markSubpackageDownloadFailed();
                    PackageGameDownloadExitAnalyseErrorInfoCollector.userBehavior.markSubpackageDownloadFailed();
                }
                // Renaming runs after the checks above, so they see the original label; for
                // example, a step containing -首次- is reported with -非升级- instead.
                startuoStep = startuoStep.replace("-首次-", "-非升级-")
                startuoStep = startuoStep.replace("-新版本-", "-待升级-")
                params["StartupStep"] = startuoStep
            }
        }
        /**
        "菜单功能弹窗-意见反馈" 替换为 "菜单功能弹窗-帮助"
        替换硬件返回 为 返回
         **/
        if (StringUtils.equals("子包功能点击", eventName)) {
            if (!TextUtils.isEmpty(operation)) {
                // Only the first matching rule applies, so an operation holding both labels gets
                // only the feedback-to-help rename.
                if (operation.contains("菜单功能弹窗-意见反馈")) {
                    operation = operation.replace("菜单功能弹窗-意见反馈", "菜单功能弹窗-帮助")
                    params["Operation"] = operation
                } else if (operation.contains("硬件返回")) {
                    operation = operation.replace("硬件返回", "返回")
                    params["Operation"] = operation
                }
            }
            // PageResource is dropped from every click event, even one whose operation is empty.
            params.remove("PageResource")
        }
        params.remove("DeviceType")
    }
}
