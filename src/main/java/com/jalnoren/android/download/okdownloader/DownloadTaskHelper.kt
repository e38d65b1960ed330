package com.jalnoren.android.download.okdownloader

import com.jalnoren.android.downloader.base.task.TaskBean
import com.liulishuo.okdownload.DownloadTask
import com.ralbetec.android.base.util.L
import com.ralbetec.android.util.FileUtils

/**
 * DownloadTask 构建和校验辅助类
 *
 * 提供从 TaskBean 构建 OkDownload DownloadTask 的公共方法，
 * 以及下载文件的 MD5 校验工具方法。
 *
 * ## 使用场景
 * - OkDownloadTaskControlImpl 创建单任务下载任务
 * - OkDownloadTaskGroupControlImpl 创建任务组下载任务列表
 */
object DownloadTaskHelper {

    /**
     * 根据 TaskBean 的备用 URL 构建下载任务
     *
     * @param taskBean 原始任务实体（包含多个 URL）
     * @param standByUrlIndex 备用 URL 索引（从 0 开始）
     * @return 构建好的备用 URL DownloadTask，URL 不存在或为空时返回 null
     */
    fun createDownloadTask(taskBean: TaskBean, standByUrlIndex: Int): DownloadTask? {
        // getOrNull gives null for a negative or out-of-range index instead of throwing, so an
        // exhausted standby list ends here with null.
        val newStandByUrl = taskBean.standbyUrlList.getOrNull(standByUrlIndex)
        // An empty URL is treated the same as a missing one.
        if (newStandByUrl.isNullOrEmpty()) return null
        // Same builder calls as buildDownloadTask, except that setPriority(taskBean.priority) is not applied
        // here.
        val builder = DownloadTask.Builder(newStandByUrl, taskBean.path, taskBean.fileName)
            .setMinIntervalMillisCallbackProcess(100)
            .setPassIfAlreadyCompleted(true)
            .setAutoCallbackToUIThread(false)
        // Only beans with isAllowResume false get setConnectionCount(1); resumable ones keep the builder default.
        if (!taskBean.isAllowResume) {
            builder.setConnectionCount(1)
        }
        return builder.build()
    }

    /**
     * 根据 TaskBean 构建 OkDownload DownloadTask
     *
     * 将 JalnoRen 的 TaskBean 转换为 OkDownload 库所需的 DownloadTask 对象，
     * 下载优先级从 TaskBean 的 priority 字段读取。
     *
     * @param taskBean 下载任务实体，包含 URL、路径、优先级等配置
     * @return 构建好的 OkDownload DownloadTask 对象
     */
    fun buildDownloadTask(taskBean: TaskBean): DownloadTask {
        val builder = DownloadTask.Builder(taskBean.url, taskBean.path, taskBean.fileName)
            .setMinIntervalMillisCallbackProcess(100)
            .setPassIfAlreadyCompleted(true)
            .setPriority(taskBean.priority)  // 设置下载优先级
            .setAutoCallbackToUIThread(false)
        if (!taskBean.isAllowResume) {
            builder.setConnectionCount(1)
        }
        return builder.build()
    }

    /**
     * 校验下载文件的完整性
     *
     * 通过比较文件的 MD5 值验证下载文件的完整性和正确性。
     * 若校验失败，则删除当前文件。
     *
     * ## 校验逻辑
     * 1. 文件不存在 → 返回 false
     * 2. MD5 为空 → 跳过校验，返回 true（无需校验的任务）
     * 3. MD5 不匹配（忽略大小写）→ 删除文件，返回 false
     * 4. MD5 匹配 → 返回 true
     *
     * @param taskBean 下载任务实体，包含预期的 MD5 值
     * @param task 已下载的 DownloadTask 对象
     * @return true 表示文件校验通过或无需校验，false 表示校验失败
     */
    fun verifyFileMd5(taskBean: TaskBean, task: DownloadTask): Boolean {
        // A missing file fails before any hashing and nothing is deleted.
        if (!FileUtils.isFileExists(task.file)) return false
        // An empty expected MD5 skips hashing entirely and counts as a pass.
        val md5Check = if (taskBean.md5.isNotEmpty()) {
            val md5 = FileUtils.getFileMD5ToString(task.file)
            // Case-insensitive, so an uppercase hex digest matches the same digest in lowercase.
            md5.equals(taskBean.md5, true)
        } else {
            true
        }
        L.d("downloader", "md5 Check: $md5Check")
        // Only a mismatch deletes the file; a skipped check leaves it in place.
        if (!md5Check) FileUtils.delete(task.file)
        return md5Check
    }
}
