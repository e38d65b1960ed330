/*
 * Runs a one-at-a-time download queue for package games through three lists. runningTasks holds
 * started GameDownTask objects. waitingBeans holds beans queued behind them, and pendingBeans
 * holds beans that are restored, paused, interrupted or failed and can be resumed. Public calls
 * move beans between these lists and persist each bean's state through the repository, mostly
 * inside coroutines on BaseApp.appScope. The looper is also every task's GameDownTaskCallback, so
 * started, paused, waited, progress, completion and error events come back here. Completion and
 * error free the running slot and hand the head of waitingBeans to scheduleDownload. init should
 * run first so saved downloads are reloaded into pendingBeans.
 */
package com.ralbetec.jalnoren.base.packagegame.looper

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppBean
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.R
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.packagegame.PackageDownloadBean
import com.ralbetec.jalnoren.base.packagegame.event.ShortcutGameDownloadEvent
import com.ralbetec.jalnoren.base.packagegame.ifs.GameDownTaskCallback
import com.ralbetec.jalnoren.base.packagegame.utils.PackageGameUtil
import com.ralbetec.jalnoren.base.repository.DownloadPackageGameUpdateRepo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class GameDownloadLooper : GameDownTaskCallback {

    companion object{
        private val queueTag: String = "queueTag"
    }
    /**
     * Created on first use; all persistence of bean state, progress and version goes through it.
     */
    private val repo by lazy { DownloadPackageGameUpdateRepo() }
    /**
     * Copy-on-write lists let coroutines iterate while other calls add or remove entries;
     * scheduleDownload only starts a task when this list is empty.
     */
    private val runningTasks = CopyOnWriteArrayList<GameDownTask>()
    /**
     * Beans queued behind the running task (state 1); the first entry is what gets scheduled
     * whenever a slot frees up.
     */
    private val waitingBeans = CopyOnWriteArrayList<PackageDownloadBean>()
    /**
     * Beans outside the queue that can be resumed: loaded at init, paused, interrupted or failed.
     */
    private val pendingBeans = CopyOnWriteArrayList<PackageDownloadBean>()

    /**
     * Asks the repository to interrupt every stored download before loading them, then adds each
     * one to pendingBeans; with autoResume it resumes the beans that are in state 4.
     */
    fun init(autoResume: Boolean) {
        BaseApp.appScope.launch {
            repo.interruptAllDownload()
            repo.getAllDownload().getOrNull()?.forEach {
                pendingBeans.addIfAbsent(it)
            }
            if (autoResume) {
                resumeInterruptedDownloads(false)
            }
        }
    }

    /**
     * 添加下载任务
     * @param liteAppBean LiteAppBean
     */
    fun addDownload(liteAppBean: LiteAppBean) {
        L.d(queueTag, "添加任务${liteAppBean}")
        BaseApp.appScope.launch {
            // The repository turns the LiteAppBean into a PackageDownloadBean, which then starts
            // at once if nothing is running or is queued otherwise.
            val bean = repo.loadLiteApp(liteAppBean)

            scheduleDownload(bean)
        }
    }


    /**
     * 立即下载指定任务，任务已在下载中时不做处理
     * @param appId String
     * @param specifyLang String?
     * @param clearAll Boolean 是否先中止正在下载的任务
     * @return Boolean 是否找到该任务
     */
    fun cancelDownload(appId: String, specifyLang: String?, clearAll: Boolean): Boolean {

        // Lists are searched in the order running, waiting, pending, matching on gameId plus
        // specifyLang; a running match returns true with no change.
        runningTasks.firstOrNull { it.packageDownloadParam.gameId == appId && it.packageDownloadParam.specifyLang == specifyLang }
            ?.let {
                return true
            }


        waitingBeans.firstOrNull { it.gameId == appId && it.specifyLang == specifyLang }?.let {
            // With clearAll, every running task is forced to wait so this bean can start at once;
            // without it, the bean only starts if no task is running and is queued otherwise.
            replaceTask(it, clearAll)
            return true
        }


        pendingBeans.firstOrNull { it.gameId == appId && it.specifyLang == specifyLang }?.let {
            replaceTask(it, clearAll)
            return true
        }

        return false
    }

    /**
     * Works in two passes: beans not in state 2 are dropped from waitingBeans (state 1) or
     * pendingBeans (3, 4, 6) and saved; running beans then have their task removed.
     */
    fun removeDownload(list: List<PackageDownloadBean?>) {

        BaseApp.appScope.launch {
            list.filter { packageDownloadBean->
                packageDownloadBean?.downloadState != 2
            }.forEach { packageDownloadBean->
                when (packageDownloadBean?.downloadState) {

                    1 -> {
                        waitingBeans.remove(packageDownloadBean)
                    }

                    3,
                    4,
                    6 -> {
                        pendingBeans.remove(packageDownloadBean)
                    }
                }
                repo.saveDownloadPackage(packageDownloadBean)
            }
            list.filter {
                it != null && it.downloadState == 2
            }.forEach { packageDownloadBean ->

                runningTasks.firstOrNull { it.packageDownloadParam.gameId == packageDownloadBean?.gameId && it.packageDownloadParam.specifyLang == packageDownloadBean?.specifyLang }?.let {
                    // Removing the task frees the slot, so the head of waitingBeans is scheduled
                    // next; scheduleDownload takes it out of waitingBeans, so it is not
                    // duplicated.
                    it.remove()
                    runningTasks.remove(it)
                }
                waitingBeans.firstOrNull()?.let {
                    scheduleDownload(it)
                }
                repo.saveDownloadPackage(packageDownloadBean)
            }
        }
    }

    /**
     * Returns the first match in running, then waiting, then pending order, or null when no list
     * holds that gameId and specifyLang.
     */
    fun findDownload(appId: String, specifyLang: String?): PackageDownloadBean? {

        val runningTask =
            runningTasks.firstOrNull { it.packageDownloadParam.gameId == appId && it.packageDownloadParam.specifyLang == specifyLang }

        if (runningTask != null) {
            return runningTask.packageDownloadParam
        }

        val waitingTask =
            waitingBeans.firstOrNull { it.gameId == appId && it.specifyLang == specifyLang }

        if (waitingTask != null) {
            return waitingTask
        }

        val pendingTask =
            pendingBeans.firstOrNull { it.gameId == appId && it.specifyLang == specifyLang }

        if (pendingTask != null) {
            return pendingTask
        }


        return null
    }

    fun findPendingDownload(appId: String, specifyLang: String?): PackageDownloadBean? {
        return pendingBeans.firstOrNull { it.gameId == appId && it.specifyLang == specifyLang }
    }

    /**
     * Only running tasks count; waiting beans do not make the queue non-empty.
     */
    fun isQueueEmpty(): Boolean {
        return runningTasks.size < 1
    }

    /**
     * Only asks the repository to sync; none of the three lists is changed here.
     */
    fun clearAllDownloadTask() {
        BaseApp.appScope.launch {
            repo.syncAllDownloads()
        }
    }

    /**
     * Pending beans are not counted, only running plus waiting.
     */
    fun getDownloadCount(): Int {
        return runningTasks.size + waitingBeans.size
    }

    /**
     * Builds a snapshot in running, pending, waiting order, then drops beans in state 5, the value
     * launchNextDownload sets on completion.
     */
    fun getAllDownload(): List<PackageDownloadBean> {
        val all = mutableListOf<PackageDownloadBean>()

        all.addAll(runningTasks.map { it.packageDownloadParam })
        all.addAll(pendingBeans)
        all.addAll(waitingBeans)

        all.removeAll { it.downloadState == 5 }

        return all
    }

    fun hasCapacity(): Boolean {

        // Returns false only once running plus waiting reaches Int.MAX_VALUE.
        return runningTasks.size + waitingBeans.size < Int.MAX_VALUE
    }

    /**
     * 中断所有任务
     * @param isFromNet Boolean 为 true 时跳过已完成或已暂停的下载任务
     */
    suspend fun interruptAllDownload(isFromNet: Boolean) {
        // The work runs in a new appScope coroutine, so this suspend call returns before any list
        // has changed.
        BaseApp.appScope.launch {
            L.d("GameDownloadManager", "interruptAllDownload-start")

            // Each waiting bean is set to 4 and persisted before it is moved into pendingBeans
            // below.
            waitingBeans.forEach {
                it.downloadState = 4
                repo.updatePackageGameState(it)
            }

            // With isFromNet, tasks in state 5 or 6 are neither paused nor added to pendingBeans,
            // but clear() still drops them from runningTasks.
            val runningTasksToPause = if (isFromNet) {
                // 已完成或已暂停的任务不再暂停
                 runningTasks.filter { it.state !in arrayOf(5, 6) }
            } else {
                // 全部暂停
                runningTasks
            }

            runningTasksToPause.forEach {
                it.pause(true)
            }
            // The beans are copied into pendingBeans before each source list is cleared;
            // addAllAbsent keeps pendingBeans free of duplicates.
            pendingBeans.addAllAbsent(runningTasksToPause.map { it.packageDownloadParam })
            runningTasks.clear()
            pendingBeans.addAllAbsent(waitingBeans)
            waitingBeans.clear()
            L.d("GameDownloadManager", "interruptAllDownload-end")
        }
    }

    /**
     * 暂停下载任务
     * @param list List<PackageDownloadBean>
     */
    private fun pauseDownload(list: List<PackageDownloadBean>) {
        // Waiting beans (state 1) move to pendingBeans as state 6; running beans have their task
        // paused and removed and are marked 6, then the head of waitingBeans is scheduled once for
        // each.
        BaseApp.appScope.launch {

            list.filter { it.downloadState == 1 }.forEach { packageDownloadBean->
                if (packageDownloadBean.downloadState == 1) {
                    waitingBeans.remove(packageDownloadBean)
                    pendingBeans.addIfAbsent(packageDownloadBean)
                    packageDownloadBean.downloadState = 6
                    repo.updatePackageGameState(packageDownloadBean)
                }
            }

            list.filter { packageDownloadBean->
                packageDownloadBean.downloadState == 2
            }.forEach { packageDownloadBean->
                runningTasks.firstOrNull { it.packageDownloadParam.gameId == packageDownloadBean.gameId && it.packageDownloadParam.specifyLang == packageDownloadBean.specifyLang }?.let {
                    it.pause()
                    runningTasks.remove(it)
                    pendingBeans.addIfAbsent(packageDownloadBean)
                    packageDownloadBean.downloadState = 6
                    repo.updatePackageGameState(packageDownloadBean)
                }

                waitingBeans.firstOrNull()?.let {
                    scheduleDownload(it)
                }
            }
        }
    }

    // 有空闲则立即开始下载，否则加入等待队列
    @Synchronized
    private fun scheduleDownload(packageDownloadBean: PackageDownloadBean) {

        //移除重复的任务
        pendingBeans.removeAll {
            it.gameId == packageDownloadBean.gameId && it.specifyLang == packageDownloadBean.specifyLang
        }
        // After these removals, neither waitingBeans nor pendingBeans holds another bean with this
        // gameId and specifyLang.
        waitingBeans.removeAll { it.gameId == packageDownloadBean.gameId && it.specifyLang == packageDownloadBean.specifyLang }



        // @Synchronized serialises calls on this looper, so two callers cannot both see an empty
        // runningTasks and each start a task.
        if (isQueueEmpty()) {
            // The task is added before start(), so callbacks fired by start can find it in
            // runningTasks.
            GameDownTask(packageDownloadBean, this).apply {
                runningTasks.addIfAbsent(this)
                start()
            }

        } else {
            if (hasWaitingRoom()) {
                // The enqueue runs in a coroutine, so the bean may not be in waitingBeans yet when
                // this method returns.
                BaseApp.appScope.launch {
                    waitingBeans.addIfAbsent(packageDownloadBean)
                    packageDownloadBean.downloadState = 1
                    repo.updatePackageGameState(packageDownloadBean)
                }
            }
        }
    }

    private fun replaceTask(packageDownloadBean: PackageDownloadBean, clearAll: Boolean) {

        if (clearAll) {
            // After forcing each task to wait and clearing the list, isQueueEmpty is true and
            // scheduleDownload starts the bean at once.
            runningTasks.forEach { it.waitForced() }
            runningTasks.clear()
        }
        scheduleDownload(packageDownloadBean)
    }

    private fun hasWaitingRoom(): Boolean {
        // Returns false only when waitingBeans holds Int.MAX_VALUE - 1 entries.
        return waitingBeans.size < Int.MAX_VALUE - 1
    }

    override fun onUpdateProgress(bean: PackageDownloadBean, progress: Int) {
        BaseApp.appScope.launch {
            // The progress value is set on the bean before it is persisted.
            bean.progress = progress
            repo.updatePackageGameProgress(bean)
        }
    }

    /**
     * 完成回调
     * @param bean PackageDownloadBean
     */
    override fun onCompleted(bean: PackageDownloadBean) {
        // Completion removes the running task, marks the bean 5 and starts the next waiting bean.
        launchNextDownload(bean, false)

    }

    override fun onError(bean: PackageDownloadBean, errorCode: Int) {
        // Error code 4 shows the memory toast and interrupts every download, in place of the
        // normal error path.
        if (errorCode == 4) {
            // 提示后中断全部下载
            PackageGameUtil.showToastById(R.string.base_video_memory_dialog_title)
            BaseApp.appScope.launch {
                interruptAllDownload(false)
            }
            return
        }
        // Other errors go through the delayed error path, where the retry toast is posted over
        // EventBus unless the bean reached state 4 during the delay.
        launchNextDownload(bean, true) {
            EventBus.getDefault()
                .post(ShortcutGameDownloadEvent.ToastEvent(BBModuleManager.getContext()
                    .getString(R.string.service_offline_download_failed_retry)))
        }
    }

    override fun onSavePackageDownloadBean(bean: PackageDownloadBean ) {

        BaseApp.appScope.launch {
            repo.updatePackageVersion(bean)
        }
    }

    /**
     * Only the stored state changes (4 when interrupted, 6 otherwise); the lists are left alone.
     */
    override fun onPaused(bean: PackageDownloadBean, interrupted: Boolean) {

        BaseApp.appScope.launch {
            bean.downloadState =
                if (interrupted) 4 else 6
            repo.updatePackageGameState(bean)
        }
    }

    override fun onStarted(bean: PackageDownloadBean) {
        BaseApp.appScope.launch {
            bean.downloadState = 2
            repo.updatePackageGameState(bean)
        }
    }



    override fun onWaited(bean: PackageDownloadBean) {
        // The bean is inserted at index 0 so it is the next one scheduled; the state is set right
        // away and persisted later in a coroutine.
        bean.downloadState = 1
        waitingBeans.add(0,bean)
        BaseApp.appScope.launch {
            repo.updatePackageGameState(bean)
        }
    }



    /**
     * 继续下载所有中断的任务
     * @param fromWifiResume Boolean? 是否由连接 WiFi 触发
     */
    fun resumeInterruptedDownloads(fromWifiResume: Boolean? = false) {

        // Only beans in state 4 are resumed; the first one starts if the slot is free and the rest
        // queue behind it. A null fromWifiResume is treated as false.
        pendingBeans.filter { it.downloadState == 4 }.forEach {
            // 不检查内存空间和队列容量
            tryResumeDownload( it, false, false, true, fromWifiResume == true)

            if(fromWifiResume == true) {
                GameDownTask.reportStep(it,"连接WiFi恢复下载")
            }
        }
    }

    /**
     * 尝试恢复下载任务
     * @param packageDownloadBean PackageDownloadBean
     * @param checkStorage Boolean 是否检查存储空间
     * @param checkQueue Boolean 是否检查队列容量
     * @return Boolean 是否成功发起下载
     */
    fun tryResumeDownload(packageDownloadBean: PackageDownloadBean, checkStorage: Boolean, checkQueue: Boolean, skipWaitingList: Boolean, fromWifiResume: Boolean): Boolean {
        // Accepts only states 3, 4 and 6, the values this file sets on failure, interruption and
        // pause.
        if (packageDownloadBean.downloadState != 3 && packageDownloadBean.downloadState != 4
            && packageDownloadBean.downloadState != 6) {
            return false
        }

        if (checkQueue && !hasCapacity()) {
            L.debug("GameDownloadLooper", "tryResumeDownload> 已有${Int.MAX_VALUE} 个游戏下载中，请稍候...")
            return false
        }

        if (checkStorage && !GameDownloadManager.hasEnoughStorage()) {
            PackageGameUtil.showToastById(R.string.base_video_memory_dialog_title)
            return false
        }

        // With skipWaitingList, scheduling happens on the calling thread; otherwise it happens in
        // a coroutine. Either way, true means scheduling was requested, not that the download
        // started.
        if (skipWaitingList) {
            packageDownloadBean.isFromWifiResume = fromWifiResume
            L.d(queueTag, "=======================开始下载====$packageDownloadBean=====================")

            scheduleDownload(packageDownloadBean)
        } else {
            BaseApp.appScope.launch {
                packageDownloadBean.isFromWifiResume = fromWifiResume
                L.d(queueTag, "=======================开始新协程下载====$packageDownloadBean=====================")
                scheduleDownload(packageDownloadBean)
            }
        }

        return true
    }

    private fun launchNextDownload(packageDownloadBean: PackageDownloadBean, isError: Boolean, errorCallback: (() -> Unit)? = null) {
        BaseApp.appScope.launch {
            if (isError) {
                // During the one-second delay an interruption can set the bean to 4, in which case
                // the error is dropped and the bean is left where it is.
                delay(1000)
                if (packageDownloadBean.downloadState == 4) return@launch
                errorCallback?.invoke()
            }

            runningTasks.firstOrNull {
                it.packageDownloadParam.gameId == packageDownloadBean.gameId && it.packageDownloadParam.specifyLang == packageDownloadBean.specifyLang
            }?.let {
                runningTasks.remove(it)
            }
            L.d("GameDownloadManager", "${packageDownloadBean.gameId} :移除队列中的")

            if (isError) {
                // A failed bean goes to pendingBeans in state 3 so tryResumeDownload accepts it
                // later; a completed bean (state 5) stays out of every list.
                packageDownloadBean.downloadState = 3
                pendingBeans.addIfAbsent(packageDownloadBean)
            } else {
                packageDownloadBean.downloadState = 5
            }
            repo.updatePackageGameState(packageDownloadBean)

            // Fills the freed slot with the oldest waiting bean, if there is one.
            waitingBeans.firstOrNull()?.let {
                scheduleDownload(it)
            }
        }
    }
}
