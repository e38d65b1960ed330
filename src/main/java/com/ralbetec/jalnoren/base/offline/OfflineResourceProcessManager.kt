/*
 * Runs a one-shot offline download pipeline held in a companion object. start registers the object
 * as a network listener and, after a delay, fetchVideoCollectData checks the global config, Wi-Fi
 * and storage, then fetches the collection and drops videos already recorded. It hands at most
 * three items to the downloader. pendingList and interrupted let resume restart a run that was
 * held back because some callback was not complete. Network changes pause or resume the
 * downloader, and destroy undoes start by releasing the downloader and unregistering the same
 * listener.
 */
package com.ralbetec.jalnoren.base.offline

import com.jalnoren.android.downloader.base.database.DownloadDBManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.develop.BBDeveloper
import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean
import com.ralbetec.android.networkchange.BBNetWorkChange
import com.ralbetec.android.networkchange.port.INetWorkStateChangeListener
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.base.offline.ifs.IOfflineResDownload
import com.ralbetec.jalnoren.base.pageengine.model.PageEngRepo
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 离线下载流程管理：管理流程开关，启动任务，管理下载任务，校验
class OfflineResourceProcessManager {

    companion object : INetWorkStateChangeListener {

        /**
         * getDownloader creates the downloader here if nothing used it before, and then releases
         * it.
         */
        fun destroy() {
            getDownloader().release()
            BBNetWorkChange.getInstance(BBModuleManager.getContext())
                .unregisterPageNetWorkChangeListener(this)
        }

        // 待下载的资源列表
        var pendingList: List<DataBean<MainFieldDataBean>> = emptyList()
        // 因当前正在播放未缓存单曲而中断了下载流程
        var interrupted: Boolean = false
        /**
         * Downloads start only when every entry reports isDownloadComplete; an empty list counts
         * as ready because all on an empty list is true.
         */
        val callbacks = arrayListOf<IOfflineResDownload>()

        /**
         * Built on first getDownloader call and then shared by start, pause, resume, destroy and
         * the network callback.
         */
        private val downloaderLazy = lazy(LazyThreadSafetyMode.NONE) {
            OfflineResourceDownloadManager()
        }

        private val repoLazy = lazy(LazyThreadSafetyMode.NONE) {
            PageEngRepo()
        }

        private fun getDownloader() = downloaderLazy.value
        private fun getRepo() = repoLazy.value

        fun start() {
            // Registering before the delay lets Wi-Fi changes pause or resume the downloader even
            // while the countdown runs.
            BBNetWorkChange.getInstance(BBModuleManager.getContext()).registerPageNetWorkChangeListener(this)
            BaseApp.appScope.launch {
                withContext(Dispatchers.IO) {
                    OfflineResourceDownloadManager.log("开始倒计时")
                    if (BBDeveloper.getInstance().isExtraSwitchOpened("bg_time")) {
                        // With the developer switch on, the wait is 15,000 ms; otherwise it is
                        // 300,000 ms (5 minutes), and the pipeline then runs once on the IO
                        // dispatcher.
                        delay(15 * 1000)
                    } else {
                        // 应用启动5分钟后再拉取
                        delay(5 * 60 * 1000)
                    }
                    fetchVideoCollectData()
                }
            }
        }

        fun pause() {
            getDownloader().pauseDownload()
        }

        // 全部回调准备好后再进行下载 否则记录顺延
        private fun allCallbacksReady(): Boolean {
            return callbacks.all { it.isDownloadComplete() }
        }

        fun addCallback(callback: IOfflineResDownload) {
            // Duplicates are checked with equals, so each callback is held only once.
            if (callbacks.contains(callback)){
                return
            }
            callbacks.add(callback)
        }

        fun removeCallback(callback: IOfflineResDownload) {
            callbacks.remove(callback)
        }

        fun resume() {
            // interrupted is true only when the last pipeline stopped at the callback check. Then
            // the saved pendingList starts a new download process. Otherwise the downloader
            // continues its existing work. The flag is cleared first so a second resume does not
            // start the list again.
            if (interrupted) {
                OfflineResourceDownloadManager.log("继续下载")
                interrupted = false
                getDownloader().startDownloadProcess(pendingList)
            } else {
                OfflineResourceDownloadManager.log("恢复流程：（被当前正在播放未缓存单曲中断）")
                getDownloader().resumeDownload()
            }
        }

        private fun hasOfflineDownloadTasks(): Boolean {
            val records =
                DownloadDBManager.getDownloadRecordsByState(2)
            // A null or empty result from the database counts as no tasks.
            return !records.isNullOrEmpty()
        }

        /*=====================================
        * 逻辑部分
       ======================================= */

        // 获取视频集合数据
        private suspend fun fetchVideoCollectData() {
            val repsBean = GlobalConfigDataProvider.getInstance().offlineResourceConfig
            val collectID = repsBean?.collectID
            // Exits when the config is missing, isForceRefresh is false or collectID is null or
            // empty. Passing this check is what makes key!! below non-null.
            if (repsBean == null || !GlobalConfigDataProvider.getInstance().isForceRefresh || collectID.isNullOrEmpty()) {
                OfflineResourceDownloadManager.log("退出流程：全局配置错误,集合id = ${repsBean?.collectID ?: ""}")
                // 上报
                SharjahUtils.reportOfflineDownloadFailure("未获取全局接口信息")
                return
            }

            // 网络判定
            if (!NetworkUtils.isWifiConnected(BBModuleManager.getContext())) {
                OfflineResourceDownloadManager.log("非WiFi环境")
                SharjahUtils.reportOfflineDownloadFailure("非WIFI网络")
                return
            }

            // Unlike the other exits, a storage shortage returns without a failure report.
            if (!getDownloader().hasEnoughStorage()) {
                return
            }

            val albumTitle = repsBean.albumName
            val key = repsBean.collectID
            // Requests page 0 of the collection.
            val result = getRepo().getCollectData(key!!, 0)
            if (result.isSuccess) {
                val beanList = result.getOrNull()
                val filtered = filterUnDownloadBeanList(beanList)
                filtered?.let {
                    // pendingList is saved before the later checks so resume can use it after an
                    // interrupt; it is also overwritten with an empty list when nothing is left.
                    pendingList = it
                    if (pendingList.isEmpty()){
                        OfflineResourceDownloadManager.log("退出流程：没有可以下载的任务")
                        SharjahUtils.reportOfflineDownloadFailure("无需要下载资源")
                        return
                    }

                    if (hasOfflineDownloadTasks()){
                        OfflineResourceDownloadManager.log("退出流程：存在离线下载任务")
                        SharjahUtils.reportOfflineDownloadFailure("存在离线下载任务")
                        return
                    }

                    if (!allCallbacksReady()) {
                        // This is the only place interrupted is set to true, so resume later
                        // starts pendingList instead of resuming.
                        interrupted = true
                        OfflineResourceDownloadManager.log("退出流程：当前正在播放未缓存单曲")
                        return
                    }

                    getDownloader().startDownloadProcess(pendingList)
                }
            } else {
                OfflineResourceDownloadManager.log("退出流程：集合数据获取失败")
            }

        }

        // 过滤掉已有下载记录的数据，最多取3条
        private fun filterUnDownloadBeanList(list: List<DataBean<MainFieldDataBean>>?): List<DataBean<MainFieldDataBean>> {
            // Null or empty input yields an empty list before the database is queried.
            if (list.isNullOrEmpty()) {
                return emptyList()
            }

            // 1. 获取数据库中所有已下载的记录
            val allDownloadRecords = OfflineResourceTaskDBHelper.queryAllOfflineResourceDownloadRecords()
            // With no records, nothing is filtered: ids [a,b,c,d] give [a,b,c].
            if (allDownloadRecords.isNullOrEmpty()) {
                // 如果数据库为空，直接返回前3个元素
                return list.take(3)
            }

            // 2. 将下载记录转换为 videoId 列表
            val downloadedVideoIds = allDownloadRecords.asSequence().mapIndexed { i, item ->
                item?.videoId
            }.toList()

            // 3. 过滤 DataBean 列表，仅保留不存在于 downloadedVideoIds 中的项
            return list.filter { dataBean ->
                !downloadedVideoIds.contains(dataBean.id)
            }.take(3) // 4. 取前3个元素

        }

        override fun netWorkStateChangeCallback(oldState: Int, newState: Int) {
            // Any state other than 1 pauses the downloader.
            if (newState != 1) {
                // 不是 wifi ：要暂停
                OfflineResourceDownloadManager.log("检测到非wifi，暂停下载")
                getDownloader().pauseDownload()
            } else {
                // Resume happens only on a change into state 1 from another state. Old 0 to new 1
                // resumes, but a repeated 1 to 1 callback does nothing.
                if (oldState != 1) {
                    // 前面不是 wifi 但是现在是 wifi ：要继续
                    OfflineResourceDownloadManager.log("检测到连上wifi，恢复下载")
                    getDownloader().resumeDownload()
                }
            }
        }
    }
}
