/*
 * Groups startup chores: a global RxJava error handler that reports and logs errors, download
 * setup that swallows any failure, and a startup cleanup. The cleanup asks whether the language
 * changed. If it did, view and play records, caches, downloads, offline and lite-app records are
 * cleared on the IO dispatcher. Otherwise, interrupted video downloads are resumed when on Wi-Fi.
 */
package com.ralbetec.jalnoren.base.utils

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business1.liteapp.base.bean.LiteAppRecordHelper
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.BaseApp
import com.ralbetec.jalnoren.android.download.DownloadManager
import com.ralbetec.jalnoren.android.main.util.AppLanguageUtil
import com.ralbetec.jalnoren.base.offline.OfflineResourceTaskDBHelper
import com.ralbetec.jalnoren.base.packagegame.GameDownloadManager
import com.ralbetec.jalnoren.base.videomemory.memory.VideoPlayRecordMemoryHelper
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CommonBusinessUtil {
    /**
     * 拦截 RxJava 对象之后的异常， 这里打印日志，防止崩溃
     */
    @JvmStatic
    fun catchGlobalRxError() {
        // When RxJavaPlugins.isLockdown() returns true, no handler is installed.
        if (RxJavaPlugins.isLockdown()) {
            return
        }
        // Once a handler is set, errors RxJava cannot deliver go to this lambda instead of the
        // thread's uncaught-exception handler, so they are reported and logged rather than
        // crashing the app.
        RxJavaPlugins.setErrorHandler { throwable ->
            SharjahUtils.reportDebugData(
                "RxJava异常",
                throwable.message
            )
            L.d("RxJava异常->捕获全局异常>>> : ")
        }
    }

    /**
     * 清除缓存数据
     */
    private  fun clearCaches(){

            //数据库操作推迟到子线程操作
            RecordViewDBHelper.deleteAll4()
            VideoPlayRecordMemoryHelper.instance.deleteAll3()

            //清除缓存垃圾
            ClearCacheUtil.clearAllCache()
            ClearCacheUtil.clearDownloads()


            // Offline resource and lite-app records go too, so no download history is kept after
            // the language change.
            OfflineResourceTaskDBHelper.deleteAllOfflineResourceDownloadRecords()
            LiteAppRecordHelper.deleteAllRecords()
            GameDownloadManager.stopLooper()

    }
    /***
     * 初始化下载模块
     */
    @JvmStatic
    fun initDownloads() {
        // Any Throwable, including Errors, is swallowed, so a failed download setup lets startup
        // carry on without it.
        try {
            var initHandler = DownloadInitUtil()
            initHandler.initDownload()
        } catch (e: Throwable) {
            // 初始化失败时忽略异常
        }
    }

    fun cleanUpOnStartup() {
        val languageChanged = AppLanguageUtil.checkLanguageChangedOnEnter(true)
        if (languageChanged) {
            // The clearing is launched on the app scope and not awaited, so cleanUpOnStartup
            // returns before it finishes.
            BaseApp.appScope.launch(Dispatchers.IO) {
                clearCaches()
            }
        }else{
            val context = BBModuleManager.getContext()
            // Interrupted video downloads resume only on Wi-Fi; on other networks or offline
            // nothing happens, and exceptions from resuming are printed, not thrown.
            if (NetworkUtils.isWifiConnected(context)) {

                    try {
                        DownloadManager.resumeAllVideoInterrupt2()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


            }
        }
    }

}
