package com.ralbetec.android.gameengine.library.download

/**
 * 下载回调
 * 用于接收游戏文件下载过程中的各种状态回调
 */
abstract class GameFileDownloadCallback {
    /**
     * 进度
     */
    open fun onProgress(progress: Int) {}

    /**
     * 完成
     */
    open fun onComplete() {}

    /**
     * 暂停
     */
    open fun onPaused() {}

    /**
     * 失败
     */
    open fun onFailed() {}

    /**
     * 错误
     * @param code 错误码
     * @param message 错误信息
     */
    open fun onError(code: String?, message: String?) {}

}
