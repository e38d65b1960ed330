/*
 * Keeps one app-wide queue of game package downloads, driven by download requests and by network
 * changes. requestDownload checks the queue and calls startDownload, which runs a network check
 * and acts on its outcome: on failure it shows a dialog, a guide or a toast chosen by the error
 * code; on success it shows a guide or a start tip, removes the local record of updatable games,
 * and queues the package unless the looper reports it already present. startLooper should run
 * before downloads are expected: it registers this object for network changes and sets up the
 * looper, only on its first call. Registered callbacks gate every resume after an interruption.
 */
package com.ralbetec.jalnoren.base.packagegame

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.business.params.GameListenerParams
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.gameengine.library.GameOpenHelper
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.SDCardUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.dialog.CommonMemoryDialog
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener
import com.ralbetec.jalnoren.base.packagegame.event.GameDownloadLocalEvent
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameDownloadPageGuideHelper
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameInsideGuideHelper
import com.ralbetec.jalnoren.base.packagegame.guide.PackageGameOfflineModeGuideHelper
import com.ralbetec.jalnoren.base.packagegame.ifs.IGameDownloadCallback
import com.ralbetec.jalnoren.base.packagegame.looper.GameDownloadLooper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameDbUtil
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameTipSoundHelper
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUpdateStatusCenter
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.tips.TipSoundSpHelper
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.setting.SettingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

object GameDownloadManager : INetWorkStateChangeListener {
    /**
     * Created on first use; every queue query and change below goes to this one instance, so all
     * callers see the same queue.
     */
    private val gameDownloadLooper by lazy {
        GameDownloadLooper()
    }

    private val pendingFlag = AtomicBoolean(false)
    private val interruptFlag = AtomicBoolean(false)
    /**
     * Set by the first startLooper call and never reset here, so later calls return at once and
     * the network listener is registered only once.
     */
    private val startGuard = AtomicBoolean(false)
    /**
     * Set before the network check and cleared when its callback runs; it is only consulted when
     * startDownload gets isFirst = true.
     */
    private var opening = false
    private val callbacks: MutableList<IGameDownloadCallback> = mutableListOf()

    /**
     * all on an empty list is true, so when no callback is registered, interrupted downloads
     * resume without waiting on anyone.
     */
    private fun allCallbacksReady(): Boolean = callbacks.all { it.isDownloadCancelled() }

    /**
     * The result is the looper's cancelDownload answer as is; startDownload reads true as a task
     * already present and stops before addDownload.
     */
    private fun hasPendingTask(appId: String, language: String, allowDuplicate: Boolean): Boolean {
        return gameDownloadLooper.cancelDownload(appId, language, allowDuplicate)
    }

    /**
     * Holds the coroutine of the latest network change, so a newer change cancels the older
     * handling first.
     */
    private var networkJob: Job? = null

    /**
     * Resume goes ahead only if every registered callback reports isDownloadCancelled. A single
     * callback that does not report it holds back all interrupted downloads.
     */
    private fun resumeIfAllReady() {
        if (!allCallbacksReady()) return
        gameDownloadLooper.resumeInterruptedDownloads(fromWifiResume = true)
    }

    /**
     * The inside guide is tried only when the download-page guide reports it showed nothing.
     */
    private fun showDownloadGuide() {
        if (!PackageGameDownloadPageGuideHelper.showWithCallback(manager = null, s = "")) {
            PackageGameInsideGuideHelper.showAfterPackageGameDownload(manager = null, entrance = "")
        }
    }

    private fun startDownload(
        liteAppBean: LiteAppBean,
        gameListenerParams: GameListenerParams,
        isFirst: Boolean
    ) {
        // Example: two calls with isFirst = true while the first check is still running; the
        // second returns here and queues nothing.
        if (isFirst && opening) {
            return
        }
        opening = true
        // The callback clears opening before anything else, so whatever the outcome, a later first
        // call is not blocked.
        GameOpenHelper.openWithNetworkCheck(
            gameListenerParams.getGameInfo(),
            false
        ) { needDownload, error ->
            opening = false
            // Compound key of liteAppId and specifyLang; the same key drives the update status,
            // tip choice and install record lookup below.
            val dwmKey =
                GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(liteAppBean.liteAppId, liteAppBean.specifyLang)
            // Every error branch returns, so a failed check never reaches the queue.
            if (!needDownload) {
                when (error) {
                    "error_memory_empty" -> {
                        // Without a top activity the branch returns with no dialog and no guide.
                        val topActivity = ActivityUtils.getTopActivity() ?: return@openWithNetworkCheck
                        CommonMemoryDialog.create(
                            object : AbsDialogClickListener() {
                                // Both dialog buttons lead to the same guide.
                                override fun confirm() {
                                    showDownloadGuide()
                                }

                                override fun cancel(left: Boolean) {
                                    showDownloadGuide()
                                }
                            },
                        ).showInActivity(topActivity)
                        return@openWithNetworkCheck
                    }

                    "error_net_parent_check" -> {
                        showDownloadGuide()
                        return@openWithNetworkCheck
                    }

                    "error_net_break" -> {
                        val dwmKey =
                                GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                                    liteAppBean.liteAppId,
                                    liteAppBean.specifyLang
                                )
                        // For a game that is not updatable this branch returns without any UI;
                        // PageResource falls back to an empty string when the map or key is
                        // absent.
                        if (PackageGameUpdateStatusCenter.isUpdatable(dwmKey)) {
                            PackageGameOfflineModeGuideHelper.show(null, liteAppBean.reportMap?.get("PageResource") ?: "")
                            BBGameEngine.getInstance()
                                .eventPortGameDownload(
                                    gameListenerParams.getGameInfo(),
                                    System.currentTimeMillis(),
                                    0L,
                                    "下载子包-待升级-下载前验证失败",
                                    "网络未连接"
                                )
                        }
                        return@openWithNetworkCheck
                    }

                    else -> {
                        // Any other error code, including null, ends with the retry toast.
                        PackageGameUtil.showToastById(R.string.service_offline_download_failed_retry)
                        return@openWithNetworkCheck
                    }
                }
            }

            //在升档包显示过引导，内置包底包不再显示
            var hasCompGuide = PackageGameDownloadPageGuideHelper.showAfterPackageGameDownload(
                manager = null,
                s = ""
            )

            // Each guide helper returns whether it showed, so at most one of the two guides
            // follows a successful check.
            if (!hasCompGuide) {
                hasCompGuide = PackageGameInsideGuideHelper.showAfterPackageGameDownload(manager = null, entrance = "")
            }
            //引导优先
            if (!hasCompGuide) {
                // The start tip and toast are skipped when a guide showed, but queueing below
                // still happens either way.
                notifyDownloadStart(dwmKey)
            }

            // The deletion runs on IO in the app scope while the removal event is posted at once,
            // so the event does not wait for the delete to finish.
            if (PackageGameUpdateStatusCenter.isUpdatable(dwmKey)) {
                L.debug("GameDownloadManager", "点击更新，删除下载记录 $dwmKey")
                //点击更新，需要删除本地包
                BaseApp.appScope.launch(Dispatchers.IO) {
                    val installGameInfo = BBPackManager.getInstance().getInstallGameInfo(dwmKey)
                    PackageGameDbUtil.deleteGame(installGameInfo)
                }
                //重新刷新列表
                EventBus.getDefault().post(GameDownloadLocalEvent.GameDownloadRemoveEvent)
            }
            // The pending check uses originAppId, while the key above and requestDownload's
            // lookups use liteAppId; null ids become empty strings.
            val appId = liteAppBean.originAppId ?: ""
            val specifyLang = liteAppBean.specifyLang ?: ""
            // isDownloading() is passed as allowDuplicate, so the looper sees whether the queue
            // currently holds anything.
            val existed = hasPendingTask(appId, specifyLang, isDownloading())
            if (existed) {
                return@openWithNetworkCheck
            }
            gameDownloadLooper.addDownload(liteAppBean)
        }
    }

    /**
     * An updatable game gets the fallback tip; otherwise the stored first-play flag picks the
     * fallback tip with that flag or the first tip. The start toast shows in every case.
     */
    private fun notifyDownloadStart(dwmKey: String) {
        val isUpdateDownload = PackageGameUpdateStatusCenter.isUpdatable(dwmKey)
        val enable2875 = TipSoundSpHelper.hasUpdate1730FirstPlayTip()
        if (isUpdateDownload) {
            PackageGameTipSoundHelper.playFallbackTip()
        } else {
            if (enable2875) {
                PackageGameTipSoundHelper.playFallbackTip(isUpdate1730FirstPlayTip = true)
            } else {
                PackageGameTipSoundHelper.playFirstTip()
            }
        }

        PackageGameUtil.showToastById(R.string.package_game_download_start)
    }

    fun isDownloading(): Boolean {
        // Any entry in the looper's queue counts, whatever its state.
        return !gameDownloadLooper.isQueueEmpty()
    }

    fun hasEnoughStorage(): Boolean {
        // Strictly greater: free space equal to minMemorySize returns false.
        return SDCardUtils.getSDAvailSize() > BBPackManager.getInstance().minMemorySize
    }

    fun stopLooper() {
        gameDownloadLooper.clearAllDownloadTask()
    }

    fun getDownloadList(): List<PackageDownloadBean> {
        return gameDownloadLooper.getAllDownload()
    }

    /**
     * Example: no entry found gives true; an entry that is also found as pending gives true; an
     * entry found but not pending gives false.
     */
    fun isDownloadable(
        appId: String,
        specifyLang: String?
    ): Boolean {
        return gameDownloadLooper.findDownload(appId, specifyLang) == null ||
            gameDownloadLooper.findPendingDownload(appId, specifyLang) != null
    }

    fun getDownloadBean(appId: String, specifyLang: String?): PackageDownloadBean? {
        return gameDownloadLooper.findDownload(appId, specifyLang)
    }

    fun getDownloadCount(): Int {
        return gameDownloadLooper.getDownloadCount()
    }

    /**
     * Registration comes before the checks. init(true) needs all of: the package activity as
     * caller, a connection, Wi-Fi or allowed cellular, and enough storage; any miss gives
     * init(false).
     */
    fun startLooper(isFromPackageActivity: Boolean) {
        if (!startGuard.compareAndSet(false, true)) return
        BBNetWorkChange.getInstance(BBModuleManager.getContext()).registerPageNetWorkChangeListener(this)
        val cellularAllowed = isCellularDownloadAllowed()
        var isNetOk = NetworkUtils.isConnected(BBModuleManager.getContext()) &&
            (NetworkUtils.isWifiConnected(BBModuleManager.getContext()) || cellularAllowed)
        if (isFromPackageActivity && isNetOk && hasEnoughStorage()) {
            gameDownloadLooper.init(true)
        } else {
            gameDownloadLooper.init(false)
        }
    }

    override fun netWorkStateChangeCallback(oldNetWorkState: Int, netWorkState: Int) {
        // Values other than 0, 1 and 2 launch a job that does nothing.
        networkJob?.cancel()
        networkJob = BaseApp.appScope.launch {
            when (netWorkState) {
                0 -> {
                    L.debug("GameDownloadManager", "切换到无网,暂停所有下载")
                    // The looper is called directly inside this job rather than through
                    // interruptAllDownload, which would launch a second coroutine.
                    gameDownloadLooper.interruptAllDownload(isFromNet = true)
                }

                1 -> {
                    L.debug("GameDownloadManager", "切换到流量")
                    // State 1 resumes without consulting the cellular setting.
                    resumeIfAllReady()
                }

                2 -> {
                    L.debug("GameDownloadManager", "切换到流量")
                    // The toast needs both the previous state 1 and at least one queued download;
                    // resuming needs cellular downloading to be allowed.
                    if (oldNetWorkState == 1 && getDownloadCount() > 0) {
                        PackageGameUtil.showToastById(
                            R.string.package_game_wifi_change_to_gprs
                        )
                    }
                    if (isCellularDownloadAllowed()) {
                        resumeIfAllReady()
                    }
                }
            }
        }
    }

    /**
     * Resumes interrupted downloads when the current network allows them, as a change to it would.
     */
    fun resumeDownloads() {
        val cellularAllowed = isCellularDownloadAllowed()
        // Unlike startLooper, there is no separate isConnected check here; Wi-Fi or the cellular
        // permission alone is enough.
        if (NetworkUtils.isWifiConnected(BBModuleManager.getContext()) || cellularAllowed) {
            resumeIfAllReady()
        }
    }

    /**
     * Cellular downloading is allowed by the 4G setting, the dirty flag or the remote switch. The
     * config is read first and always, as each caller did before; a missing config counts as false.
     */
    private fun isCellularDownloadAllowed(): Boolean {
        val isDirty = GlobalConfigDataProvider.getInstance().getDownloadPackageConfig()
            ?.isNoVerifyFlowSwitch ?: false
        return SettingHelper.getInstance().isCanDownloadWholeAppOn4G() ||
            SettingHelper.getInstance().isDirty() || isDirty
    }

    fun interruptAllDownload(isFromNet: Boolean) {
        // Returns before the interruption finishes, since the work runs later on the IO
        // dispatcher.
        BaseApp.appScope.launch(Dispatchers.IO) {
            gameDownloadLooper.interruptAllDownload(isFromNet)
        }
    }

    fun isGameInstalled2(appId: String, specifyLang: String?): Boolean {
        // Uses the same compound key as startDownload, so a null specifyLang is passed to the key
        // helper unchanged.
        val dwmKey = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
            appId,
            specifyLang
        )
        return BBPackManager.getInstance().isGameInstalled(dwmKey)
    }

    /**
     * Lookups use liteAppId, or an empty string when it is null. startDownload gets isFirst =
     * false, so the opening flag never blocks this path.
     */
    fun requestDownload(
        liteAppBean: LiteAppBean,
        gameListenerParams: GameListenerParams,
        isAuto: Boolean
    ) {
        val appId = liteAppBean.originAppId ?: ""

        val downloadBean = getDownloadBean(liteAppBean.liteAppId ?: "", liteAppBean.specifyLang)
        if (downloadBean != null && downloadBean.downloadState in arrayOf(6, 3, 4)) {
        }

        // Proceeds when the entry is downloadable or when anything is downloading; otherwise the
        // request is dropped silently.
        if (isDownloadable(liteAppBean.liteAppId ?: "", liteAppBean.specifyLang) || isDownloading()) {
        } else {
            return
        }

        startDownload(liteAppBean, gameListenerParams, false)
    }

    fun addCallback(callback: IGameDownloadCallback) {
        // contains uses equals, so a callback equal to one already registered is ignored.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun removeCallback(callback: IGameDownloadCallback) {
        // Removing a callback that was never added leaves the list unchanged.
        callbacks.remove(callback)
    }

    fun enqueueDownloads(manifestBeans: List<PackageDownloadBean>) {
        gameDownloadLooper.removeDownload(manifestBeans)
    }
    fun clearDownloads() {
        // Same looper call as stopLooper.
        gameDownloadLooper.clearAllDownloadTask()
    }
}
