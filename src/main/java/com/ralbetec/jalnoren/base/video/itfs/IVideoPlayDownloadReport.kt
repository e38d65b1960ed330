package com.ralbetec.jalnoren.base.video.itfs

/**
 * <pre>
 *     desc   : 下载操作上报
 * </pre>
 */
interface IVideoPlayDownloadReport {

    /**
     * The only method here; AbstractVideoPolicyDialogInterrupt supplies an empty default for it.
     */
    fun reportDownload(operation: String, target: Int, value: Int)
}
