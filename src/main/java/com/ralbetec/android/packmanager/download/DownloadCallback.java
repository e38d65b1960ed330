/*
 * Listener for a package download, passed explicitly to the static helpers in
 * DownloadCallbackNotifier. It receives file details (name, MD5, URL), the total size in bytes,
 * percent progress from 0 to 100, start and cancel, and task-group events: group start, each
 * task's progress or error, and group completion. onError carries an error type, a message and the
 * file's MD5. shouldRetry lets the implementer decide, for a given GameDownloadUrlBean, whether to
 * retry. ErrorType declares no members, target or retention, so it marks the errorType parameter
 * without restricting its values.
 */
package com.ralbetec.android.packmanager.download;

import com.jalnoren.android.downloader.base.task.TaskBean;
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean;
import com.ralbetec.android.gameengine.base.packagemanager.bean.GameDownloadUrlBean;

public interface DownloadCallback {

    /**
     * 错误类型
     */
    @interface ErrorType {
    }

    /**
     * 是否需要重试
     */
    boolean shouldRetry(GameDownloadUrlBean data);

    /**
     * 获取到文件信息（文件名称、文件MD5）
     */
    void onFileInfo(String fileName, String fileMD5, String fileUrl);

    /**
     * 当前下载资源的总大小 单位：byte
     */
    void onSize(String fileName, Long totalByte);

    /**
     * 下载进度
     *
     * @param progress 下载进度（0 ~ 100）
     */
    void onProgress(int progress);


    /**
     * 下载任务开始执行
     */
    void onStart();

    /**
     * 下载任务取消
     */
    void onCancel();

    /**
     * 当任务组开始时回调
     */
    void onGroupStart(TaskGroupBean taskGroupBean);

    /**
     * 任务组执行失败时回调
     */
    void onTaskError(TaskGroupBean taskGroupBean, TaskBean taskBean, String urlkey, int itemState
            , String stateMsg, Exception e);

    /**
     * 某个下载任务完成时回调
     */
    void onTaskProgress(TaskGroupBean taskGroupBean, TaskBean taskBean);

    /**
     * 当所有任务完成时回调
     */
    void onGroupComplete(TaskGroupBean taskGroupBean);

    /**
     * 下载失败，任务要删除正在下载失败的代码
     *
     * @param message 失败信息
     */

    void onError(@ErrorType int errorType, String message, String fileMD5);
}
