/*
 * Supplies empty default bodies for the policy dialog's show, dismiss and confirm callbacks and
 * for download reporting, so subclasses override only what they need.
 */
package com.ralbetec.jalnoren.base.video.itfs

/**
 * <pre>
 *     desc   : 抽象类 视频播放弹窗类
 * </pre>
 */
abstract class AbstractVideoPolicyDialogInterrupt : IVideoPlayDialogInterrupt,
    IVideoPlayDownloadReport {
    open fun onPolicyDialogShow() {}
    open fun onPolicyDialogDismiss() {}
    open fun onPolicyDialogConfirm() {}
    override fun reportDownload(operation: String, target: Int, value: Int) {}
}
