/*
 * Builds analytics parameter maps for account, page, download, offline, membership and app-launch
 * interactions and hands them to reporting helpers. Most methods fill a HashMap and pass it to
 * checkValid, which calls removeEmptyArg to strip empty values and non-positive id-like or
 * Position values; they report only if something remains, and event then chooses immediate or
 * buffered delivery. Some methods skip that filter and report directly, through event,
 * EventAssistHelper with a timestamp and duration, or IpcHelper. memberCenter,
 * reportParentCheckDialogEventIpc and submitAppLaunchEvent build their maps inside coroutines on
 * BaseApp.appScope, so they return before anything is reported.
 */
package com.ralbetec.jalnoren.base.utils.sharjahevent

import android.text.TextUtils
import androidx.annotation.Keep
import com.ralbetec.android.analysis.helper.BaseSharjahAssistHelper
import com.ralbetec.android.analysis.helper.EventAssistHelper
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.android.business1.liteapp.base.helper.IpcHelper
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.offline.report.OfflinePageReportHelper
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameAPI
import com.ralbetec.jalnoren.base.packagegame.inside.InsidePackageGameUnzipSpHelper
import com.ralbetec.jalnoren.base.utils.CPUUtil
import com.ralbetec.jalnoren.base.utils.DeviceRamUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.event.AppLaunchReportEvent
import com.ralbetec.jalnoren.base.utils.sharjahevent.report.BaseReporter
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.analysis.bean.VipReportResourceBean
import com.ralbetec.jalnoren.core.service.util.NumberParseUtil
import com.ralbetec.jalnoren.network.util.DeviceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale

@Keep
object EventReporter {

    /**
     * Public flag shared by all callers; nothing in this object reads or sets it, so callers
     * decide when it flips.
     */
    var reportedDownloadTabInitEvent = false

    /**
     * 检查数据合法性
     */
    private fun checkValid(map: HashMap<String, String>?): Boolean {
        // removeEmptyArg edits the caller's map in place before the size check, so a map whose
        // only entries get filtered counts as invalid. For example, {"Operation"=""} becomes empty
        // and the event is dropped.
        removeEmptyArg(map)
        return map != null && map.isNotEmpty()
    }

    /**
     * Only submitAppLaunchEvent passes immediate = true; every other caller of this method goes
     * through the buffered SharjahAssistHelper path.
     */
    private fun event(
        txt: String,
        map: Map<String, String>?,
        immediate: Boolean = false
    ) {
        if (immediate) {
            BaseSharjahAssistHelper.customEventsImmediateReport(txt, map)
        } else {
            SharjahAssistHelper.customReport(txt, map)
        }
    }

    /**
     * Exact, case-sensitive match, so keys such as "AppId" or "MediaID" are not exempt and still
     * go through the id filter.
     */
    private fun isLegalIDKey(key: String): Boolean {
        return StringUtils.equals("AppID", key) ||
                StringUtils.equals("areaID", key) ||
                StringUtils.equals("PageID", key)
    }

    /**
     * 删除值为空的参数；名称含 id 的参数及 Position 的值不大于 0 时也删除（AppID、areaID、PageID 除外）
     */
    private fun removeEmptyArg(map: HashMap<String, String>?) {
        if (map == null) {
            return
        }
        // Removal goes through the iterator so entries can be dropped while the map is being
        // walked without a ConcurrentModificationException.
        val it = map.entries.iterator()
        while (it.hasNext()) {
            val item: MutableMap.MutableEntry<String, String> = it.next()
            val key = item.key
            val value = item.value
            // 不处理“AppID” “areaID” “PageID”
            if (isLegalIDKey(key)) {
                // Exempt keys are kept even when empty, so an empty PageID or areaID is still
                // reported.
                continue
            }
            var unset = false
            if (TextUtils.isEmpty(value)) {
                unset = true
            } else {
                // The "id" test is a case-insensitive substring match, so any key containing those
                // letters in sequence, such as "Width", is treated as an id.
                if (key != null
                    && (key.lowercase(Locale.ROOT)
                        .contains("id") || key == "Position")
                ) {
                    val valueInt = NumberParseUtil.parseInt(value)
                    // Entries whose parsed value is 0 or less are removed. For example, MediaID
                    // "0" or Position "-1" is dropped, while "123" is kept.
                    if (valueInt.toInt() <= 0) {
                        unset = true
                    }
                }
            }
            if (unset) {
                it.remove()
            }
        }
    }

    /**
     * 账号管理页点击
     */
    fun accountInfoClick(
        operation: String,// 记录执行的操作
    ) {
        // An empty operation is removed by the filter, which leaves the map empty, so nothing is
        // reported.
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation

        if (!checkValid(map)) return
        event("账号管理页点击", map)
    }


    /**
     * 账号登录页点击
     */
    fun accountLoginClick(
        operation: String,// 记录执行的操作
        Reason: String? = "",// 记录登录失败的原因
        LoginType: String? = "",// 记录登录的类型
        source: String,// 记录登录的来源
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation
        // Null arguments are skipped here; the empty-string defaults are added but then removed by
        // checkValid.
        LoginType?.let { map["LoginType"] = it }
        Reason?.let { map["Reason"] = it }
        map["Source"] = source

        if (!checkValid(map)) return
        event("账号登录页点击", map)
    }

    /**
     * 密码找回页点击
     */
    fun accountPasswordResetClick(
        operation: String,// 记录执行的操作
        Reason: String? = "",// 记录密码找回失败的原因
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation
        Reason?.let { map["Reason"] = it }

        if (!checkValid(map)) return
        event("密码找回页点击", map)
    }

    /**
     * 账号注册页点击
     */
    fun accountRegisterClick(
        operation: String,// 记录执行的操作
        Reason: String? = "",// 记录失败的原因
        source: String,// 记录注册的来源
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation
        Reason?.let { map["Reason"] = it }
        map["Source"] = source

        if (!checkValid(map)) return
        event("账号注册页点击", map)
    }


    /**
     * 登录验证页点击
     */
    fun accountVerificationClick(
        operation: String,// 记录执行的操作
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation

        if (!checkValid(map)) return
        event("登录验证页点击", map)
    }


    /**
     * 教育专题页点击
     */
    fun educationTopic(
        pageId: String = "",
        areaId: String = "",
        pageTitle: String = "",
        module: String = "",
        Position: Int = 0, // 记录执行的坑位，作为整数传入
        operation: String = "", // 记录执行的操作
        name: String = "",
        customArgs: Map<String, String>? = null
    ) {
        // With the default Position of 0, "0" is removed by the filter, while empty PageID and
        // areaID survive because they are exempt keys.
        val map: HashMap<String, String> = hashMapOf()
        map["Module"] = module
        map["PageID"] = pageId
        map["areaID"] = areaId
        map["PageName"] = pageTitle
        map["Position"] = Position.toString()
        map["Operation"] = operation
        map["Name"] = name
        // customArgs is added last, so any key it shares with the fixed fields overwrites them
        // before filtering.
        customArgs?.let {
            if (it.isNotEmpty()) {
                map.putAll(it)
            }
        }

        if (!checkValid(map)) return
        event("教育专题页点击", map)
    }

    /**
     * 子包触发下载后60s退出
     */
    fun exitTraceAfterGameDownloaded(
        reason: String?,  // 退出原因
        during: Long// 退出时时长，单位毫秒
    ) {
        // No checkValid here; Net is always added, so this event is always sent.
        val map: MutableMap<String, String> = HashMap(4)
        if (during > 0L) {
            // Milliseconds are rounded to whole seconds. For example, 1499 gives "1秒" and 1500
            // gives "2秒"; during ≤ 0 leaves out During entirely.
            val duringStr = (Math.round(during / 1000f)).toString() + "秒"
            map["During"] = duringStr
        }
        map["Net"] = EventCommonArgUtils.getNetworkStatusText()
        if (!reason.isNullOrEmpty()) {
            map["Reason"] = reason
        }
        event("子包触发下载后60s退出", map)
    }

    /**
     * 我的半弹窗点击
     */
    fun homeLoginDialogClick(
        operation: String,// 记录执行的操作
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Operation"] = operation

        if (!checkValid(map)) return
        event("我的半弹窗点击", map)
    }

    /**
     * 会员页点击
     */
    fun memberCenter(
        operation: String,// 记录执行的操作
        argBean: VipReportResourceBean, // 点击会员页资源参数
        error: String? = "",
        errorCode: String? = ""
    ) {
        // Runs in the app scope, so the login state is read when the coroutine runs, not when this
        // method is called.
        BaseApp.appScope.launch {
            val map: MutableMap<String, String> = HashMap()
            map["Operation"] = operation
            argBean.resource?.takeIf {
                it.isNotEmpty()
            }?.let {
                map["Source"] = it
            }
            argBean.videoId?.takeIf {
                // Non-numeric or out-of-range ids make toIntOrNull return null, which becomes 0
                // and fails the check. For example, "abc" or "0" is skipped and "12" is kept.
                it.isNotEmpty() && (it.toIntOrNull() ?: 0) > 0
            }?.let {
                map["MediaID"] = it
                map["Type"] = "付费视频"
            }
            argBean.videoAlbumId?.takeIf {
                it.isNotEmpty() && (it.toIntOrNull() ?: 0) > 0
            }?.let {
                map["AlbumID"] = it
                map["Type"] = "付费视频"
            }
            // Type is overwritten in order, so a game id wins over an album id, which wins over a
            // video id, for example "付费子包" when both a game id and a video id are set.
            argBean.packageGameId?.takeIf {
                it.isNotEmpty() && (it.toIntOrNull() ?: 0) > 0
            }?.let {
                map["AppID"] = it
                map["Type"] = "付费子包"
            }

            error?.takeIf {
                it.isNotEmpty()
            }?.let {
                map["ErrorInfo"] = it
            }

            if (!errorCode.isNullOrEmpty()) {
                map["ErrorCode"] = errorCode
            }

            if (UserCenterHelper.getInstance().isLogin()) {
                map["LoginState"] = "已登录"
            } else {
                map["LoginState"] = "未登录"
            }

            event("会员页点击", map)
        }
    }

    /**
     * 离线页点击
     */
    fun offlineModeClick(
        Operation: String? = "",// 记录执行的操作
        RequestCount: Int? = 0,// 资源的请求次数
        RequestResult: String? = "",// 资源的请求结果
        AlbumID: String? = "",// 专辑id
        MediaAlbumName: String? = "",// 专辑名称
        MediaID: String? = "",// 视频id
        MediaName: String? = "",// 视频名称
        AppID: String? = "",
        AppName: String? = "",
    ) {
        val sourceName = OfflinePageReportHelper.pageName
        // Nothing is reported at all when the offline page name is null or empty.
        if (!sourceName.isNullOrEmpty()) {
            val map: HashMap<String, String> = HashMap()
            Operation?.let {
                map["Operation"] = it
            }
            // Source 取自 OfflinePageReportHelper
            map["Source"] = OfflinePageReportHelper.pageName ?: ""
            // RequestCount is added only when above 0, so the default 0 and null both omit it.
            if (null != RequestCount && RequestCount > 0) {
                map["RequestCount"] = RequestCount.toString()
            }
            RequestResult?.let {
                map["RequestResult"] = it
            }
            // Blank fields default to ""; the filter then drops the empty ones except AppID, which
            // is exempt and is reported even when empty.
            map["AlbumID"] = AlbumID ?: ""
            map["MediaAlbumName"] = MediaAlbumName ?: ""
            map["MediaID"] = MediaID ?: ""
            map["MediaName"] = MediaName ?: ""
            map["AppID"] = AppID ?: ""
            map["AppName"] = AppName ?: ""

            if (!checkValid(map)) return
            event("离线模式点击", map)
        }
    }

    /**
     * 页面引擎-通用页面点击埋点
     */
    fun pageEnginePageClick(
        eventCode: String = "",// 事件code
        Module: String? = "",
        areaID: String? = "",
        Position: Int? = 0, // 记录执行的坑位，作为整数传入，方便定位
        operation: String = "",// 记录执行的操作
        Name: String? = "",// 坑位名称
        customArgs: Map<String, String>? = null
    ) {
        // eventCode is passed straight through as the event name, including its empty default.
        val map: HashMap<String, String> = hashMapOf()
        map["Module"] = Module ?: ""
        // A null Position becomes "" and the default 0 becomes "0"; both are then removed by the
        // filter.
        map["Position"] = Position?.toString() ?: ""
        map["Operation"] = operation
        map["Name"] = Name ?: ""
        // areaID is exempt from filtering, so it is sent even as "".
        map["areaID"] = areaID ?: ""
        customArgs?.let {
            if (it.isNotEmpty()) {
                map.putAll(it)
            }
        }

        if (!checkValid(map)) return
        event(eventCode, map)
    }

    /**
     * 页面引擎-通用页面耗时埋点
     */
    fun pageEnginePageClickWithTime(
        eventCode: String = "",// 事件code
        Module: String? = "",
        areaID: String? = "",
        Position: Int? = 0,// 记录执行的坑位，作为整数传入，方便定位
        operation: String = "",// 记录执行的操作
        Name: String? = "",// 坑位名称
        duringSeconds: Int = 0,
        customArgs: Map<String, String>? = null
    ) {
        val map: HashMap<String, String> = hashMapOf()
        map["Module"] = Module ?: ""
        map["Position"] = Position?.toString() ?: ""
        map["Operation"] = operation
        map["Name"] = Name ?: ""
        map["areaID"] = areaID ?: ""
        customArgs?.let {
            if (it.isNotEmpty()) {
                map.putAll(it)
            }
        }

        if (!checkValid(map)) return
        // Instead of event, this passes the current time in milliseconds and duringSeconds to
        // EventAssistHelper along with the filtered map.
        EventAssistHelper.customEventsReportWithTime(
            eventCode,
            null,
            null,
            false,
            System.currentTimeMillis(),
            duringSeconds,
            map
        )
    }

    /**
     * 收集图鉴页点击
     */
    fun reportIncentiveHandbookClick(operation: String) {
        // No filter here, so the event is sent even when operation is empty.
        val map: MutableMap<String, String> = HashMap()
        map["Operation"] = operation

        event("收集图鉴页点击", map)
    }

    /**
     * 内置子包点击
     */
    fun reportInsidePackageGameClick(
        Operation: String? = "",// 记录执行的操作
        Source: String? = "",// 记录点击的来源
        UnzipSecond: String? = "", // 解压耗时
    ) {
        val map: HashMap<String, String> = hashMapOf()
        Operation?.let {
            map["Operation"] = it
        }
        Source?.let {
            map["Source"] = it
        }
        UnzipSecond?.let {
            map["UnzipSecond"] = it
        }
        // Time is always added from the stored unzip time; neither it nor UnzipSecond contains
        // "id", so the id filter leaves them alone.
        map["Time"] = InsidePackageGameUnzipSpHelper.getUnzipTime().toString()

        if (!checkValid(map)) return
        event("内置子包点击", map)
    }

    /**
     * 网络检测
     */
    fun reportNetMonitor(netMode: String) {
        val map: HashMap<String, String> = hashMapOf()
        map["NetMode"] = netMode

        if (!checkValid(map)) return
        event("网络检测", map)
    }

    /**
     * 子包流量下载校验失败
     */
    fun reportPackageGameDownloadNetCheck(
        hasCellularConfig: String,
        configResult: String
    ) {
        // Both fields are optional, so this can report an event with an empty map.
        val map: MutableMap<String, String> = HashMap()
        if (hasCellularConfig.isNotEmpty()) {
            map["HasCellularConfig"] = hasCellularConfig
        }
        if (configResult.isNotEmpty()) {
            map["ConfigResult"] = configResult
        }
        event("子包流量下载校验失败", map)
    }

    /**
     * 家长验证页功能点击，通过 IpcHelper 跨进程上报
     */
    fun reportParentCheckDialogEventIpc(source: String, operation: String, count: Int) {
        // Runs on Dispatchers.IO and reports through IpcHelper, not event, with no checkValid
        // filtering.
        BaseApp.appScope.launch(Dispatchers.IO) {
            val map: MutableMap<String, String> = HashMap()
            map["Source"] = source
            // A round label is added only for non-empty operations that contain neither "返回" nor
            // "出现". For example, count 2 gives "第2轮".
            if (!TextUtils.isEmpty(operation) && !operation.contains("返回") && !operation.contains(
                    "出现"
                )
            ) {
                val timeNum = String.format("第%d轮", count)
                map["Time"] = timeNum
            }
            map["Operation"] = operation
            IpcHelper.reportToSharjah("家长验证页功能点击", map)
        }
    }

    /**
     * 专题详情页点击
     */
    fun subjectDetail(
        pageId: String = "",
        areaId: String = "",
        pageTitle: String = "",
        module: String = "",
        Position: Int = 0, // 记录执行的坑位，作为整数传入
        operation: String = "", // 记录执行的操作
        name: String = "",
        customArgs: Map<String, String>? = null
    ) {
        // Built the same way as educationTopic; only the event name differs.
        val map: HashMap<String, String> = hashMapOf()
        map["Module"] = module
        map["PageID"] = pageId
        map["areaID"] = areaId
        map["PageName"] = pageTitle
        map["Position"] = Position.toString()
        map["Operation"] = operation
        map["Name"] = name
        customArgs?.let {
            if (it.isNotEmpty()) {
                map.putAll(it)
            }
        }

        if (!checkValid(map)) return
        event("专题详情页点击", map)
    }

    /**
     * 提交App启动参数
     */
    fun submitAppLaunchEvent() {
        BaseApp.appScope.launch {
            val map: HashMap<String, String> = HashMap()

            val ramSize = DeviceRamUtils.getTotalRamSizeGB()
            // Formatted with the default locale, so the decimal separator follows the device. For
            // example, 3.5 becomes "3.50G".
            map["RAM"] = String.format(Locale.getDefault(), "%.2f", ramSize) + "G"

            // The total size is divided by 1024 three times. For example, 68719476736 becomes
            // 64.00 and is reported as "64.00G".
            val romSize = SDCardUtils.getTotalSDMemorySize() / 1024f / 1024f / 1024f
            map["ROM"] = String.format(Locale.getDefault(), "%.2f", romSize) + "G"

            map["CpuName"] = CPUUtil.getCpuInfo()
            map["NetworkType"] = EventCommonArgUtils.getNetworkCategoryName()
            map["BrowserVersion"] = EventCommonArgUtils.getChromeVersion().toString()
            map["OfflineMiniProgramCount"] =
                InsidePackageGameAPI.getAllInstalledGames().size.toString()

            // Sent immediately, with no checkValid filtering, before the second report below.
            event("应用启动", map, true)

            // 通过 BaseReporter 上报，参数中加入 DeviceArea/DeviceModel/DeviceLang/Lang
            val extraParams = map.toMutableMap()
            extraParams["DeviceArea"] = Locale.getDefault().country
            extraParams["DeviceModel"] = DeviceHelper.getDeviceMode()
            extraParams["DeviceLang"] = EventCommonArgUtils.getLocaleTag()
            extraParams["Lang"] = LanguageUtil.getLanguage()
            BaseReporter.logEvent("应用启动", extraParams, AppLaunchReportEvent())
        }
    }

    /**
     * 下载页点击
     */
    fun submitDownloadPageEvent(
        operation: String,
        MediaID: String? = "",
        AlbumID: String? = "",
        AppID: String? = "",
        Source: String? = ""
    ) {
        // The map is filtered before reporting, but an empty AppID survives because AppID is an
        // exempt key.
        val map: HashMap<String, String> = HashMap()
        map["Operation"] = operation
        MediaID?.let { map["MediaID"] = it }
        AlbumID?.let { map["AlbumID"] = it }
        AppID?.let { map["AppID"] = it }
        Source?.let { map["Source"] = it }
        if (!checkValid(map)) return

        event("下载页点击", map)
    }

    /**
     * 历史播放页点击
     */
    fun submitHistoryColumnEvent(
        operation: String,
        MediaID: String? = "",
        AlbumID: String? = "",
        AppID: String? = "",
    ) {
        // Same filtering as the download page event; empty or non-positive MediaID and AlbumID are
        // dropped, while AppID is kept.
        val map: HashMap<String, String> = HashMap()
        map["Operation"] = operation
        MediaID?.let { map["MediaID"] = it }
        AlbumID?.let { map["AlbumID"] = it }
        AppID?.let { map["AppID"] = it }
        if (!checkValid(map)) return

        event("历史播放页点击", map)
    }

    /**
     * 视频缓存
     */
    fun videoCache(operation: String? = "", cacheCode: Int? = 0, error: String? = "") {
        // No filter; cacheCode is passed in the duration argument of customEventsReportWithTime,
        // with null sent as 0.
        val map: MutableMap<String, String> = HashMap()
        operation?.let { map["Operation"] = it }
        if (!error.isNullOrEmpty()) map["Error"] = error

        // 视频缓存
        EventAssistHelper.customEventsReportWithTime(
            "视频缓存", null, null, false,
            System.currentTimeMillis(), cacheCode ?: 0, map
        )
    }
}
