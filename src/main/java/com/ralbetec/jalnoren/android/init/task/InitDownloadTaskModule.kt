package com.ralbetec.jalnoren.android.init.task

import com.jalnoren.android.download.okdownloader.OkDownloader
import com.jalnoren.android.downloader.base.DownloadManager

/**
 * 下载器注册，只在主进程
 */
class InitDownloadTaskModule(private val mainProcess: Boolean) : BaseAnchorTask("InitDownloadTaskModule") {

    override fun isAsyncTask(): Boolean = true

    override fun run() {
        super.run()
        if (!mainProcess) {
            return
        }
        // 默认下载器：任务不指定 downloaderKey 时用它
        DownloadManager.registerDownloader("", OkDownloader()).init()
    }
}
