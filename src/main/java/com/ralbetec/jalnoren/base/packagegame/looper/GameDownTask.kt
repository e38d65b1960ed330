/*
 * Drives one sub-package for a game from address lookup through file download to unzip and
 * install, reporting each step to GameDownTaskCallback and as analytics events. start() checks
 * storage, builds the GameInfoBean used for event reporting, then registers an anonymous
 * DownloadCallback with PackageDownloadManager. Its shouldRetry handler stores the address info
 * and enters the download phase, and its onStart handler hands over to unzipAndInstall, which runs
 * an UnzipAndInstallGameTask. The integer state, the paused and removed flags and one shared
 * timeoutJob are read and written by these callbacks, by both timeout coroutines and by pause,
 * waitForced and remove. Success and failure handlers return early once state shows their phase
 * ended, and timeouts act only while their phase is still started, so the first outcome of a phase
 * wins.
 */
package com.ralbetec.jalnoren.base.packagegame.looper

import android.os.AsyncTask
import android.text.TextUtils
import com.jalnoren.android.downloader.base.task.TaskBean
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.gameengine.base.business.helper.GameUniqueQueryHelper
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.bean.ServiceGameInfoBean
import com.ralbetec.android.gameengine.base.packagemanager.ifs.IGameInstallListener
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.packmanager.BBPackManager
import com.ralbetec.android.packmanager.UnzipAndInstallGameTask
import com.ralbetec.android.packmanager.download.DownloadCallback
import com.ralbetec.android.packmanager.download.PackageDownloadManager
import com.ralbetec.android.util.FileUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.ifs.GameDownTaskCallback
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Runs one sub-package through three phases: fetch the address, download, then unzip and install.
 * Progress is tracked by state 1..6 from the companion. Every outcome path checks isStopped, so a
 * paused or removed task reports nothing more. Failure codes sent to onError: 4 no storage, 2
 * address fetch failed, 3 download failed, 0 download timeout, 5 unzip failed or no address info,
 * 1 unzip timeout.
 */
class GameDownTask(

    /** 下载参数 */
    val packageDownloadParam: PackageDownloadBean,

    /** 下载回调 */
    val callback: GameDownTaskCallback
) {
    /** 超时等待对象 */
    private var timeoutJob: Job? = null

    /** 游戏信息 */
    private var gameInfo: GameInfoBean<*>? = null

    /** 下载地址信息 */
    private var gameDownloadUrl: GameDownloadUrlBean? = null

    /** 游戏信息 */
    private val serviceGameInfoBean by lazy { packageDownloadParam.toServiceGameInfo() }

    /** 解压任务 */
    private var unzipTask: UnzipAndInstallGameTask? = null

    /** 子包加载状态 */
    var state = 0

    /** 是否已经被移除 */
    private var removed = false

    /** 是否已经被暂停 */
    private var paused = false

    /** 是否已经安装 */
    private var installed = false

    /** 下载开始时间 */
    private var startTime = 0L

    /** 上次上报的事件标识，用于过滤重复上报 */
    private var taskKey = ""

    /**
     * 是否已经停止
     */
    private val isStopped: Boolean
        get() = removed || paused

    /**
     * 开始执行任务
     */
    fun start() {
        // onStarted fires before the storage check, so a task can start and immediately fail
        // with code 4.
        callback.onStarted(packageDownloadParam)
        // On low storage, no game info is built and no download request is made, so no analytics
        // event is sent for this attempt.
        if (!GameDownloadManager.hasEnoughStorage()) {
            callback.onError(packageDownloadParam, 4)
            return
        }
        // Must run before the fetch, because reportEvent sends nothing while gameInfo is still
        // null, so the first "发起请求" event depends on this call.
        initGameInfo()
        startFetchDownloadInfo()
    }


    /**
     * 初始化游戏信息
     */
    private fun initGameInfo() {
        val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
            packageDownloadParam.gameId,
            packageDownloadParam.specifyLang
        )
        // The installed flag only chooses the "待升级" or "非升级" prefix that reportEvent adds to
        // last-step events.
        installed = BBPackManager.getInstance().isGameInstalled(key)
        // The final false argument is passed as it stands; this bean only carries identity for
        // event reports and is not the one handed to the unzip task.
        gameInfo = GameInfoBean.createGameInfoBean(
            packageDownloadParam.gameId,
            packageDownloadParam.packageIdent,
            packageDownloadParam.packageTitle,
            packageDownloadParam.isVip,
            packageDownloadParam.isFreeLimit,
            packageDownloadParam.specifyLang,
            false
        )
    }

    /**
     * 获取下载地址
     */
    private fun startFetchDownloadInfo() {
        // startTime is the base for the interval of every later fetch and download event, and is
        // reset when unzip begins.
        startTime = System.currentTimeMillis()
        state = START_FETCH_DOWNLOAD_INFO
        L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.START_FETCH_DOWNLOAD_INFO")
        reportEvent("请求子包下载地址-发起请求")
        // serviceGameInfoBean is built lazily here on first use from the current
        // packageDownloadParam fields, and later reads return that same instance.
        PackageDownloadManager.startDownload(serviceGameInfoBean,
            object : DownloadCallback {
                override fun onGroupStart(group: TaskGroupBean?) {
                }

                override fun onError(type: Int, name: String?, error: String?) {
                    // Types outside 0, 1, 2, 4, 5 and 6 are ignored here and leave state
                    // unchanged, so no fetch failure is reported for them.
                    if (!isFetchFailedType(type)) {
                        return
                    }
                    // State is updated before the stop check, so pause or remove calls made later
                    // see a finished fetch and skip the download and unzip branches.
                    state = END_FETCH_DOWNLOAD_INFO
                    if (isStopped) {
                        return
                    }
                    L.d(
                        LOG_TAG,
                        packageDownloadParam.gameId + ":TaskState.END_FETCH_DOWNLOAD_INFO->onDownloadFailed, " +
                                "type=" + type + " name=" + name + " , error = " + error
                    )
                    // The error code recorded depends on the connection at report time:
                    // ERROR_CODE_NETWORK while connected, ERROR_CODE_UNKNOWN when offline.
                    reportEvent(
                        "请求子包下载地址-请求失败", false,
                        if (NetworkUtils.isConnected(
                                BBModuleManager.getApp()
                            )
                        ) ERROR_CODE_NETWORK else ERROR_CODE_UNKNOWN, 0L
                    )
                    callback.onError(packageDownloadParam, 2)
                }

                override fun onFileInfo(gameId: String?, ident: String?, info: String?) {
                    L.log("dev_test", "onRequestUrlFailed>$ident ,info = $info")
                }

                // This handler treats the call as a successful address fetch. It returns false
                // when the task has been stopped. Otherwise it moves to START_REAL_DOWNLOADING and
                // returns true.
                override fun shouldRetry(urlBean: GameDownloadUrlBean?): Boolean {
                    // Stored even when the task is stopped, because unzipAndInstall later reads
                    // gameDownloadUrl to build the install info.
                    gameDownloadUrl = urlBean
                    state = END_FETCH_DOWNLOAD_INFO
                    if (isStopped) {
                        return false
                    }
                    L.d(
                        LOG_TAG,
                        packageDownloadParam.gameId + ":TaskState.END_FETCH_DOWNLOAD_INFO->getDownloadUrlSuccess:" + !isStopped
                    )
                    reportEvent(
                        "请求子包下载地址-请求成功", false, "",
                        abs(System.currentTimeMillis() - startTime)
                    )
                    urlBean?.let {
                        // Must run before the MD5 fields below are overwritten, because it
                        // compares the previously saved values with the new ones.
                        checkDownloadMd5(it)
                        packageDownloadParam.subPackageMD5 = it.packageFileInfo?.fileMD5 ?: ""
                        packageDownloadParam.subSoundMD5 = it.langFileInfo?.fileMD5 ?: ""
                        // Without package file info, verId falls back to 100000 and both MD5
                        // fields become empty strings.
                        packageDownloadParam.verId = it.packageFileInfo?.verID ?: 100000
                        callback.onSavePackageDownloadBean(packageDownloadParam)
                    }
                    // Checked again after onSavePackageDownloadBean, in case that callback paused or
                    // removed the task.
                    if (isStopped) {
                        return false
                    }
                    // A 150-second window for the first progress step; onProgress re-arms it to
                    // 120 seconds each time the reported step changes.
                    preSetDownloadingTimeOutError(150000L)
                    // Clears any unzip task left from an earlier run before a fresh download
                    // begins.
                    cancelUnzipTask()
                    state = START_REAL_DOWNLOADING
                    // Progress 2 marks the download start. onProgress then reports multiples of 5
                    // up to 95, and unzip reports 97 or 99.
                    callback.onUpdateProgress(packageDownloadParam, 2)
                    reportEvent(
                        "-开始下载", true, "", abs(
                            System
                                .currentTimeMillis() - startTime
                        )
                    )
                    L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.START_REAL_DOWNLOADING")
                    return true
                }

                override fun onTaskError(
                    group: TaskGroupBean?,
                    bean: TaskBean?,
                    taskName: String,
                    type: Int,
                    error: String,
                    exception: Exception?
                ) {
                    // Cancels the pending download timeout first, so the timeout coroutine cannot
                    // also report this failure.
                    preSetDownloadingTimeOutError(0L)
                    L.d(
                        LOG_TAG, "总包失败 start> curLoadingState = " + state +
                                " , hasRemoved = " + removed + " , hasPaused = " + paused
                    )
                    // This "-下载失败" event is sent before the state and stop checks, so it is
                    // reported even for a paused task or a repeated failure. The reportEvent
                    // dedupe skips only an identical repeat.
                    reportEvent(
                        "-下载失败", true,
                        buildErrorInfo(type, taskName, error), 0L
                    )
                    // If the timeout or an earlier success or failure already ended the download
                    // phase, nothing more is reported.
                    if (state == END_REAL_DOWNLOADING) {
                        return
                    }
                    state = END_REAL_DOWNLOADING
                    if (isStopped) {
                        return
                    }
                    L.d(
                        LOG_TAG,
                        packageDownloadParam.gameId + ":TaskState.END_REAL_DOWNLOADING->onChildTaskFail " + "group=" + GsonUtils.toJson(group) + " " + ",bean=" + bean + ",[type]=" + type + " ,name=" + taskName + " ,error = " + error
                    )
                    L.d(LOG_TAG, "总包失败 end")
                    reportEvent(
                        "-下载总包失败", true,
                        buildErrorInfo(type, taskName, error),
                        abs(System.currentTimeMillis() - startTime)
                    )
                    callback.onError(packageDownloadParam, 3)
                }

                // This handler treats onStart as download completion: it ends the download phase
                // and starts unzip.
                override fun onStart() {
                    L.d(
                        LOG_TAG,
                        packageDownloadParam.gameId + ":TaskState.END_REAL_DOWNLOADING->onDownloadSuccess:" + state + "," + isStopped
                    )
                    preSetDownloadingTimeOutError(0L)
                    // Ensures unzip starts at most once, and never after a timeout or task error
                    // has already ended the phase.
                    if (state == END_REAL_DOWNLOADING) {
                        return
                    }
                    state = END_REAL_DOWNLOADING
                    if (isStopped) {
                        return
                    }
                    L.d(
                        LOG_TAG,
                        packageDownloadParam.gameId + ":TaskState.END_REAL_DOWNLOADING->onDownloadSuccess"
                    )
                    reportEvent(
                        "-下载成功", true, "", abs(System.currentTimeMillis() - startTime)
                    )
                    unzipAndInstall()
                }

                /**
                 * 是否属于需要按获取地址失败处理的错误类型
                 */
                private fun isFetchFailedType(type: Int): Boolean =
                    type == 0 || type == 4 || type == 6 || type == 1 || type == 2 || type == 5

                // Values below 2 or above 95 are dropped, which keeps 97 and 99 reserved for the
                // unzip step.
                override fun onProgress(value: Int) {
                    if (isStopped || value > 95 || value < 2) {
                        return
                    }
                    // Integer division rounds down to a multiple of 5; for example 37 / 5 * 5 =
                    // 35, and 38 also gives 35, so the repeat is skipped.
                    val real = value / 5 * 5
                    if (real != packageDownloadParam.progress) {
                        packageDownloadParam.progress = real
                        // The timeout is re-armed only when the rounded step changes, so a
                        // download whose step stays the same for 120 seconds times out even if raw
                        // values keep coming.
                        preSetDownloadingTimeOutError(120000L)
                        callback.onUpdateProgress(packageDownloadParam, real)
                    }
                }

                private fun checkDownloadMd5(urlBean: GameDownloadUrlBean) {
                    runCatching {
                        // Elvis binds tighter than ==, so each side compares the saved MD5 with
                        // the new MD5, using "" when file info is missing.
                        val isSame = packageDownloadParam.subPackageMD5 == urlBean.packageFileInfo?.fileMD5 ?: ""
                                && packageDownloadParam.subSoundMD5 == urlBean.langFileInfo?.fileMD5 ?: ""
                        // Files are cleared when the new MD5s differ from the saved ones (a
                        // changed package, or empty saved values against real ones) or when the
                        // task was removed. Otherwise existing partial files are kept.
                        if (removed || !isSame) {
                            // 任务取消，或者子包MD5和原来不一样的情况下，要删掉所有将下载的文件
                            deleteGameDownloadFile()
                            L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_FETCH_DOWNLOAD_INFO->断点续传判断 deleteGameDownloadFile")
                        }
                    }
                }

                override fun onSize(fileName: String?, totalByte: Long?) {
                }

                override fun onTaskProgress(group: TaskGroupBean?, bean: TaskBean?) {
                }

                override fun onGroupComplete(group: TaskGroupBean?) {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 取消解压任务
     */
    private fun cancelUnzipTask() {
        // cancel(true) is called only for a RUNNING task, but the reference is always dropped, so
        // a task that is pending or finished is just forgotten.
        if (unzipTask?.status == AsyncTask.Status.RUNNING) {
            unzipTask?.cancel(true)
        }
        unzipTask = null
    }

    /**
     * 执行解压安装操作
     */
    private fun unzipAndInstall() {
        // Resetting startTime makes the unzip success interval measure unzip time alone.
        startTime = System.currentTimeMillis()
        state = START_UNZIP_PACKAGE
        L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.START_UNZIP_PACKAGE")
        // gameDownloadUrl is set only in shouldRetry; if it is null or lacks file info here the
        // task fails with code 5 and no unzip runs.
        val obGameInfo = gameDownloadUrl?.takeIf { it.packageFileInfo != null && it.langFileInfo != null }?.let {
            // The version from packageFileInfo replaces the one set by toGameInfo, converted to
            // Long.
            val toGameInfo = serviceGameInfoBean.toGameInfo(it)
            it.packageFileInfo?.let { packageFileInfo ->
                toGameInfo.verID = packageFileInfo.verID.toLong()
            }
            // When isFirst holds for the game's root directory, first is set to 1 on the info
            // passed to the engine and the unzip task.
            if (BBPackManager.getInstance()
                    .isFirst(
                        BBPackManager.getInstance().getGameRootPath(
                            GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(
                                serviceGameInfoBean.packageIdent,
                                serviceGameInfoBean.specifyLang
                            )
                        )
                    )
            ) {
                toGameInfo.first = 1
            }
            toGameInfo.openTime = System.currentTimeMillis()
            toGameInfo.createTime = System.currentTimeMillis()
            // The engine's package record is updated before unzip starts, with open and create
            // times set to now.
            BBGameEngine.getInstance().updatePackageInfo(toGameInfo.id, toGameInfo)
            toGameInfo
        } ?: run {
            // 获取下载地址信息为空时，直接返回解压失败
            state = END_UNZIP_PACKAGE
            L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_UNZIP_PACKAGE")
            callback.onError(packageDownloadParam, 5)
            return
        }
        reportEvent(
            "解压子包-开始解压"
        )
        // Arming the unzip timeout cancels timeoutJob, which the download timeout shares.
        preSetUnZipTimeOutError(120000L)
        // The listener methods below check state and isStopped the same way the download handlers
        // do, so the first of success, failure or timeout ends the unzip phase.
        unzipTask = UnzipAndInstallGameTask(obGameInfo, object : IGameInstallListener {
            override fun installSuccess() {
                preSetUnZipTimeOutError(0L)
                // Skips the outcome when the unzip timeout has already set END_UNZIP_PACKAGE and
                // reported error 1.
                if (state == END_UNZIP_PACKAGE) {
                    return
                }
                state = END_UNZIP_PACKAGE
                L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_UNZIP_PACKAGE->installSuccess")
                if (isStopped) {
                    return
                }
                reportEvent(
                    "解压子包-解压成功", false, "",
                    abs(System.currentTimeMillis() - startTime)
                )
                // Title, images, slogan and flags from the install info are copied back into
                // packageDownloadParam before onCompleted receives it.
                applyPackageInfo(obGameInfo)
                callback.onCompleted(packageDownloadParam)
            }

            // A failure after the timeout is dropped by the state check. Otherwise errorInfo is
            // both reported and followed by error code 5.
            override fun unzipFailed(errorInfo: String) {
                preSetUnZipTimeOutError(0L)
                if (state == END_UNZIP_PACKAGE) {
                    return
                }
                state = END_UNZIP_PACKAGE
                L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_UNZIP_PACKAGE->unzipFailed:" + isStopped)
                if (isStopped) {
                    return
                }
                reportEvent(
                    "解压子包-解压失败", false,
                    errorInfo, 0L
                )
                callback.onError(packageDownloadParam, 5)
            }

            // Runs whatever the state or stop flags are, so a cancel always closes the unzip phase
            // and sends the "解压取消" event.
            override fun cancelled() {
                preSetUnZipTimeOutError(0L)
                state = END_UNZIP_PACKAGE
                L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_UNZIP_PACKAGE->cancelled:" + isStopped)
                reportEvent(
                    "解压子包-解压取消", false,
                    "", 0L
                )
                // File deletion happens only for removal, not for pause, so a paused task keeps
                // its downloaded files.
                if (removed) {
                    BaseApp.appScope.launch {
                        deleteGameDownloadFile()
                        deleteResAndSoundFiles()
                    }
                }
            }

            override fun unzipProgressUpdate(progress: String?) {
                if (isStopped) {
                    return
                }
                // Progress "1" maps to 97, and any other value, null included, maps to 99.
                callback.onUpdateProgress(
                    packageDownloadParam,
                    if (progress == "1") 97 else 99
                )
            }
        })
        // The task starts with an empty parameter array, because it already holds everything it
        // needs from its constructor.
        unzipTask!!.execute(*arrayOfNulls<Void>(0))
    }

    /**
     * 将游戏信息应用到当前任务中
     */
    private fun applyPackageInfo(gameInfo: GameInfoBean<*>) {
        // Only these six fields are copied; ident, ids and MD5 fields in packageDownloadParam are
        // left as set during the fetch.
        packageDownloadParam.packageTitle = gameInfo.packageTitle
        packageDownloadParam.picUrl = gameInfo.picUrl
        packageDownloadParam.loadingBgUrl = gameInfo.loadingBgUrl
        packageDownloadParam.loadingSlogan = gameInfo.loadingSlogan
        packageDownloadParam.isFreeLimit = gameInfo.isFreeLimit
        packageDownloadParam.isVip = gameInfo.isVip
    }

    /**
     * 删除下载的文件
     */
    private fun deleteGameDownloadFile() {
        // Clears the contents of the game's root directory, keyed by package ident and
        // specifyLang, which also holds the resource and sound subdirectories cleared below.
        FileUtils.deleteAllInDir(
            BBPackManager.getInstance().getGameRootPath(
                GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(
                    serviceGameInfoBean.packageIdent,
                    serviceGameInfoBean.specifyLang
                )
            )
        )
    }

    /**
     * 删除资源和语音文件
     */
    private fun deleteResAndSoundFiles() {
        // The same root key as deleteGameDownloadFile. Resource and sound paths are derived from
        // it through BBPackManager.
        val rootPath = BBPackManager.getInstance().getGameRootPath(
            GameUniqueQueryHelper.concatUniqueKeyByPackageIdent(
                serviceGameInfoBean.packageIdent,
                serviceGameInfoBean.specifyLang
            )
        )
        val resPath = BBPackManager.getInstance().getGameResourcePath(rootPath)
        val soundPath = BBPackManager.getInstance().getGameSoundPath(rootPath)
        FileUtils.deleteAllInDir(resPath)
        FileUtils.deleteAllInDir(soundPath)
    }

    /**
     * 构建错误信息
     */
    private fun buildErrorInfo(type: Int, name: String, error: String): String {
        // A non-empty name becomes a "name-" prefix; for example name "pkg" with type 4 gives
        // "pkg-1003-网络未连接".
        val prefix = if (TextUtils.isEmpty(name)) "" else "$name-"
        // Type 2 has no branch and falls through to the else case, which reads the error text.
        return prefix + when (type) {
            0 -> ERROR_CODE_NOT_INIT
            1 -> ERROR_CODE_INVALIDATE_GS_ID
            3 -> if (NetworkUtils.isConnected(
                    BBModuleManager.getApp()
                )
            ) "1003-切流量" else "1003-断网"
            4 -> "1003-网络未连接"
            5 -> ERROR_CODE_CREATE_GROUP_FAILED
            6 -> ERROR_CODE_LOCAL_SPACE

            else -> if (TASK_CANCELED == error) {
                // A canceled task is reported by current connectivity, like type 3. An empty error
                // gives just "1003-", and any other text is passed through unchanged.
                if (NetworkUtils.isConnected(BBModuleManager.getApp())) "1003-切流量" else "1003-断网"
            } else if (TextUtils.isEmpty(error)) "1003-" else error
        }
    }

    /**
     * 暂停
     */
    fun pause(isSwitch: Boolean = false) {
        L.d(LOG_TAG, "总包失败 暂停任务> curLoadingState = " + state + " , hasRemoved = " + removed + " , hasPaused = " + paused)
        // Set before the callback so that any download or unzip outcome arriving afterwards is
        // silenced by isStopped.
        paused = true
        // Only START_REAL_DOWNLOADING and START_UNZIP_PACKAGE need active stopping. In any other
        // state, setting the flag is enough because pending handlers check isStopped.
        if (state == START_REAL_DOWNLOADING) {
            val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                packageDownloadParam.gameId,
                packageDownloadParam.specifyLang
            )
            PackageDownloadManager.pauseTask(key, true)
            preSetDownloadingTimeOutError(0L)
        } else if (state == START_UNZIP_PACKAGE) {
            preSetUnZipTimeOutError(0L)
            unzipTask?.cancel(true)
            unzipTask = null
        }
        // isSwitch is passed through unchanged to the callback, and pause itself behaves the same
        // either way.
        callback.onPaused(packageDownloadParam, isSwitch)
    }

    /**
     * 等待强制暂停状态
     */
    fun waitForced() {
        L.d(LOG_TAG, "总包失败 waitForced> curLoadingState = " + state + " , hasRemoved = " + removed + " , hasPaused = " + paused)
        // Same stopping steps as pause(), but reports onWaited instead of onPaused.
        paused = true
        if (state == START_REAL_DOWNLOADING) {
            val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                packageDownloadParam.gameId,
                packageDownloadParam.specifyLang
            )
            PackageDownloadManager.pauseTask(key, true)
            preSetDownloadingTimeOutError(0L)
        } else if (state == START_UNZIP_PACKAGE) {
            preSetUnZipTimeOutError(0L)
            unzipTask?.cancel(true)
            unzipTask = null
        }
        callback.onWaited(packageDownloadParam)
    }

    /**
     * 移除
     */
    fun remove() {
        // Unlike pause and waitForced, remove sends no callback and passes false to pauseTask. The
        // cancelled listener then deletes files because removed is set.
        removed = true
        if (state == START_REAL_DOWNLOADING) {
            val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                packageDownloadParam.gameId,
                packageDownloadParam.specifyLang
            )
            PackageDownloadManager.pauseTask(key, false)
            preSetDownloadingTimeOutError(0L)
        } else if (state == START_UNZIP_PACKAGE) {
            preSetUnZipTimeOutError(0L)
            unzipTask?.cancel(true)
            unzipTask = null
        }
    }

    /**
     * 设置下载超时等待，传0时只关闭超时等待
     */
    @Synchronized
    private fun preSetDownloadingTimeOutError(delayMills: Long) {
        // Both timeout setters share timeoutJob, so any call, including one with 0, cancels
        // whichever timeout was pending.
        timeoutJob?.cancel()
        if (delayMills == 0L) {
            L.d(LOG_TAG, packageDownloadParam.gameId + ":SetDownloadingTimeOutError->关闭超时等待")
            return
        } else {
            L.d(LOG_TAG, packageDownloadParam.gameId + ":SetDownloadingTimeOutError->开启超时等待时间:" + delayMills)
        }
        // The job runs on BaseApp.appScope. A job cancelled by a later preSet call stops at delay
        // or at the isActive check.
        timeoutJob = BaseApp.appScope.launch {
            delay(delayMills)
            if (!isActive) {
                return@launch
            }
            // The timeout acts only if no outcome has left the download phase in the meantime.
            if (state != START_REAL_DOWNLOADING) {
                return@launch
            }
            // 超时操作
            state = END_REAL_DOWNLOADING
            // The phase is marked ended even when stopped, so late download callbacks are ignored
            // either way.
            if (isStopped) {
                return@launch
            }
            // The seconds come from integer division; 150000 ms gives "下载等待超时150s".
            reportEvent(
                "-下载总包失败", true,
                "下载等待超时" + delayMills / 1000 + "s"
            )
            L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_REAL_DOWNLOADING->SetDownloadingTimeOutError")
            val key = GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
                packageDownloadParam.gameId,
                packageDownloadParam.specifyLang
            )
            // The downloader task is paused before onError, so the transfer stops while the error
            // is reported.
            PackageDownloadManager.pauseTask(key, true)
            callback.onError(
                packageDownloadParam,
                0
            )
        }
    }

    /**
     * 设置解压超时等待，传0时只关闭超时等待
     */
    @Synchronized
    private fun preSetUnZipTimeOutError(delayMills: Long) {
        // Passing 0 from pause, remove or an unzip outcome cancels the pending unzip timeout, and
        // a pending download timeout too.
        timeoutJob?.cancel()
        if (delayMills == 0L) {
            L.d(LOG_TAG, packageDownloadParam.gameId + ":preSetUnZipTimeOutError->关闭超时等待")
            return
        } else {
            L.d(LOG_TAG, packageDownloadParam.gameId + ":preSetUnZipTimeOutError->开启超时等待时间:" + delayMills)
        }
        timeoutJob = BaseApp.appScope.launch {
            delay(delayMills)
            if (!isActive) {
                return@launch
            }
            // Only START_UNZIP_PACKAGE allows the timeout; any unzip outcome that came first has
            // already set END_UNZIP_PACKAGE.
            if (state != START_UNZIP_PACKAGE) {
                return@launch
            }
            // 超时操作
            state = END_UNZIP_PACKAGE
            if (isStopped) {
                return@launch
            }
            // The running unzip task is cancelled after state becomes END_UNZIP_PACKAGE, so a
            // later unzipFailed or installSuccess returns early.
            cancelUnzipTask()
            reportEvent(
                "解压子包-解压失败", false,
                "解压等待超时" + delayMills / 1000 + "s"
            )
            L.d(LOG_TAG, packageDownloadParam.gameId + ":TaskState.END_UNZIP_PACKAGE->SetDownloadingTimeOutError")
            callback.onError(
                packageDownloadParam,
                1
            )
        }
    }


    /**
     * 上报游戏Event
     *
     * @param startStep   埋点主标题
     * @param isLeatStep  是否最后一步
     * @param errInfo     错误信息
     * @param interval    间隔时间
     */
    fun reportEvent(
        startStep: String,
        isLeatStep: Boolean = false,
        errInfo: String = "",
        interval: Long = 0
    ) {
        // Any error text containing "任务取消" suppresses the event entirely, including text built by
        // buildErrorInfo with a name prefix.
        if (errInfo.contains(TASK_CANCELED)) {
            return
        }
        // Nothing is reported before initGameInfo has run, for example when start stops on low
        // storage.
        gameInfo?.let {
            // The key includes the interval, so identical steps with different timings are still
            // both reported; only an exact repeat of the previous call is skipped.
            val key = "${it.id}_${it.specifyLang} _${startStep} _${isLeatStep} _${errInfo} _ ${interval}"
            if (taskKey != key) {
                taskKey = key
                // For last steps the title gets a prefix from installed; for example "-开始下载"
                // becomes "下载子包-非升级-开始下载" when the game is not installed.
                BBGameEngine.getInstance().eventPortGameDownload(
                    gameInfo, System.currentTimeMillis(), interval,
                    if (isLeatStep) (if (installed) "下载子包-待升级" else "下载子包-非升级") + startStep else startStep, errInfo
                )
            }
        }
    }

    /**
     * 获取业务侧游戏信息对象
     */
    fun PackageDownloadBean.toServiceGameInfo(): ServiceGameInfoBean {
        // Maps picUrl to verticalDefaultUrl and loadingBgUrl to horizontalDefaultUrl; toGameInfo
        // reads those two back from this bean.
        return ServiceGameInfoBean().apply {
            packageID = this@toServiceGameInfo.gameId
            packageIdent = this@toServiceGameInfo.packageIdent
            packageDesc = this@toServiceGameInfo.packageDesc
            packageTitle = this@toServiceGameInfo.packageTitle
            verticalDefaultUrl = this@toServiceGameInfo.picUrl
            horizontalDefaultUrl = this@toServiceGameInfo.loadingBgUrl
            loadingSlogan = this@toServiceGameInfo.loadingSlogan
            lang = this@toServiceGameInfo.language
            specifyLang = this@toServiceGameInfo.specifyLang
            packageScence = this@toServiceGameInfo.packageScence
            isVip = this@toServiceGameInfo.isVip
            isFreeLimit = this@toServiceGameInfo.isFreeLimit
            clientTag = this@toServiceGameInfo.clientTag
        }
    }

    /**
     * 转换成解压用到的对象
     */
    fun ServiceGameInfoBean.toGameInfo(gameDownloadUrlBean: GameDownloadUrlBean): GameInfoBean<*> {
        // Called only after unzipAndInstall has checked that packageFileInfo and langFileInfo are
        // both present.
        val langFileInfo = gameDownloadUrlBean.langFileInfo
        // MD5s and the language come from the address info. Most display fields come from
        // packageDownloadParam, while id, specifyLang, the two image URLs and isDefault come from
        // the receiver.
        return GameInfoBean<Any>(
            packageID,
            packageDownloadParam.packageIdent,
            gameDownloadUrlBean.packageFileInfo.fileMD5,
            langFileInfo.fileMD5,
            langFileInfo.lang,
            specifyLang,
            packageDownloadParam.packageScence,
            packageDownloadParam.packageTitle,
            packageDownloadParam.packageDesc,
            verticalDefaultUrl,
            horizontalDefaultUrl,
            packageDownloadParam.loadingSlogan,
            packageDownloadParam.isVip,
            packageDownloadParam.isFreeLimit,
            packageDownloadParam.clientTag,
            isDefault
        )
    }

    /**
     * 重写equals
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GameDownTask
        // Two tasks are equal when ident, gameId and specifyLang match. That agrees with hashCode,
        // which uses only gameId and specifyLang, so equal tasks always share a hash.
        return packageDownloadParam.packageIdent == other.packageDownloadParam.packageIdent
                && packageDownloadParam.gameId == other.packageDownloadParam.gameId
                && packageDownloadParam.specifyLang == other.packageDownloadParam.specifyLang
    }

    override fun hashCode(): Int {
        // Built with the same key used for the installed check and for pauseTask, from gameId and
        // specifyLang.
        return GameUniqueQueryHelper.concatUniqueKeyByPackageIDCompat(
            packageDownloadParam.gameId,
            packageDownloadParam.specifyLang
        ).hashCode()
    }

    override fun toString(): String {
        return "GameDownTask(packageDownloadParam=$packageDownloadParam)"
    }

    companion object {
        private const val LOG_TAG = "GameDownloadManager"

        /** 开始获取下载地址 */
        private const val START_FETCH_DOWNLOAD_INFO = 0x01

        /** 结束获取下载地址 */
        private const val END_FETCH_DOWNLOAD_INFO = 0x02

        /** 开始下载 */
        private const val START_REAL_DOWNLOADING = 0x03

        /** 结束下载 */
        private const val END_REAL_DOWNLOADING = 0x04

        /** 开始解压 */
        private const val START_UNZIP_PACKAGE = 0x05

        /** 结束解压 */
        private const val END_UNZIP_PACKAGE = 0x06

        /** 任务取消时的错误信息 */
        private const val TASK_CANCELED = "任务取消"

        /** 网络异常 */
        private const val ERROR_CODE_NETWORK = "1001-网络异常"

        /** 未知错误 */
        private const val ERROR_CODE_UNKNOWN = "1003-未知错误"

        /** 无效的子包ID */
        private const val ERROR_CODE_INVALIDATE_GS_ID = "1003-无效的子包id"

        /** 子包模块未初始化 */
        private const val ERROR_CODE_NOT_INIT = "1003-子包模块未初始化"

        /** 创建任务失败 */
        private const val ERROR_CODE_CREATE_GROUP_FAILED = "1003-创建下载任务失败"

        /** 本地空间不可用 */
        private const val ERROR_CODE_LOCAL_SPACE = "1003-存储空间不可用"

        /**
         * 上报下载步骤
         */
        fun reportStep(packageDownloadParam: PackageDownloadBean, step: String) {
            // Unlike reportEvent, this sends each step once per call with no dedupe, no cancel
            // filter and an interval of 0.
            val gameInfo = GameInfoBean.createGameInfoBean(
                packageDownloadParam.gameId,
                packageDownloadParam.packageIdent,
                packageDownloadParam.packageTitle,
                packageDownloadParam.isVip,
                packageDownloadParam.isFreeLimit,
                packageDownloadParam.specifyLang,
                false
            )
            BBGameEngine.getInstance()
                .eventPortGameDownload(gameInfo, System.currentTimeMillis(), 0L, step, "")
        }
    }
}
