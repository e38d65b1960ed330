package com.ralbetec.jalnoren.android.init.task

import com.jalnoren.android.download.okdownloader.OkDownloader
import com.jalnoren.android.downloader.base.DownloadManager
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.bundle.business.BBBundleDownLoadManager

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
        // 资源包下载模块：注册后读资源包配置（应用商店资源包没有的资源走应用自己的下载）
        BBBundleDownLoadManager.getInstance().init(BBModuleManager.getContext())
        BBBundleDownLoadManager.getInstance().getBundleMD5Info()
    }
}
