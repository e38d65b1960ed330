package com.ralbetec.jalnoren.base.offline.download.ifs

import com.ralbetec.android.engine.bean.DataBean
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean

/**
 * The offline-resource downloader: fetches a queue of videos one after another.
 */
interface IOfflineDownload {
    fun startDownloadProcess(data: List<DataBean<MainFieldDataBean>>?)

    fun pauseDownload()

    fun resumeDownload()

    fun release()
}
