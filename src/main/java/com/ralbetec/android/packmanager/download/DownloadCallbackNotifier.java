/*
 * Static helpers that each pair a DownloadCallback with the data of one event: file info, total
 * size, group update or task update. The class holds no state and is abstract, so it cannot be
 * instantiated directly, and the caller passes the callback on every call.
 */
package com.ralbetec.android.packmanager.download;

import com.jalnoren.android.downloader.base.task.TaskBean;
import com.jalnoren.android.downloader.base.taskgroup.TaskGroupBean;

public abstract class DownloadCallbackNotifier {

    public static void notifyFileInfo(DownloadCallback callback, String fileName, String fileMD5, String fileUrl) {

    }

    public static void notifySize(DownloadCallback callback, String fileName, Long totalByte) {

    }

    public static void notifyGroupUpdate(DownloadCallback callback, TaskGroupBean taskGroupBean) {

    }

    public static void notifyTaskUpdate(DownloadCallback callback, TaskGroupBean taskGroupBean, TaskBean taskBean) {

    }
}
