package com.ralbetec.jalnoren.android.download.callback;

import android.util.ArrayMap;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.state.DownloadState;

import jaygoo.library.m3u8downloader.OnM3U8DownloadListener;
import jaygoo.library.m3u8downloader.bean.M3U8Task;

import org.xutils.x;

/**
 * Description 自定义m3u8下载回调管理
 */
public class ManagerM3u8CallBack extends OnM3U8DownloadListener {
    /**
     * One flag serves the whole listener and every task in infoMap. A low-space reading in onDownloadPrepare for
     * one task makes a later onDownloadPause report ERROR for any other task too.
     */
    private boolean lowSpace = false;
    /**
     * Tasks are matched by the key returned from task.getUrl(). A task never registered through putInfo
     * is ignored by every handler.
     */
    private final ArrayMap<String, DownloadInfo> infoMap = new ArrayMap<>();


    @Override
    public void onDownloadError(M3U8Task task, Throwable e) {
        DownloadInfo info = infoMap.get(task.getUrl());
        if (info == null || isInfoRemoved(info)) {
            return;
        }
        L.d("Log_download", "onFailure = " + info.getVideoName() + " message = " + e);
        synchronized (ManagerM3u8CallBack.class) {
            info.setSpeed(0);
            /***状态:暂停/失败***/
            if ("0".equals(NetworkUtils.getNetworkCategory(x.app()))) {
                if (info.getType() != DownloadInfo.Type.APK) {
                    //检查网络是否连接，如果当前没有网络设置标志，在网络状态再次变化时再重新下载
                    info.setNeedResumeDown(true);
                }
                L.d("Log_download", "onFailure set state stopped");
                info.setState(DownloadState.STOPPED);
            } else {
                L.d("Log_download", "onFailure set state error");
                info.setState(DownloadState.ERROR);
            }
            DownloadManager.saveDownloadInfo2(info);
        }
    }

    @Override
    public void onDownloadItem(M3U8Task task, long fileSize, int total, int curTs) {
    }

    @Override
    public void onDownloadPause(M3U8Task task) {
        // The lock is on the class and shared with onDownloadError, so these two handlers never
        // interleave across instances.
        synchronized (ManagerM3u8CallBack.class) {
            DownloadInfo info = infoMap.get(task.getUrl());
            if (info == null) {
                return;
            }

            if (isInfoRemoved(info)) {
                return;
            }
            info.setSpeed(0);
            if (lowSpace) {
                info.setState(DownloadState.ERROR);
            } else {
                info.setState(DownloadState.STOPPED);
            }
            DownloadManager.saveDownloadInfoSilently(info);
        }
    }

    @Override
    public void onDownloadPending(M3U8Task task) {

    }

    @Override
    public void onDownloadPrepare(M3U8Task task) {
        DownloadInfo info = infoMap.get(task.getUrl());
        if (info == null || isInfoRemoved(info)) {
            return;
        }
        info.setSpeed(0);
        //下载速度为0
        info.setState(DownloadState.WAITING);
        //打开下载管理，收到了一条下载任务，随即手机内存不足，直接就一次性error掉所有任务DownloadInfo
        long size = SDCardUtils.getSDAvailSize() / 1024 / 1024;
        if (size <= 200) {
            DownloadManager.errorAllDownload2(info);
            lowSpace = true;
        } else {
            lowSpace = false;
        }
        DownloadManager.saveDownloadInfo2(info);
    }

    @Override
    public void onDownloadProgress(M3U8Task task) {
        DownloadInfo info = infoMap.get(task.getUrl());
        if (info == null || isInfoRemoved(info)) {
            return;
        }
        //下载中
        L.d("Log_download", "onLoading " + info.getVideoName());
        info.setState(DownloadState.STARTED);
        // Progress is task.getProgress() scaled by the known file length, or by 100 while the length is
        // still 0. For example, task.getProgress() 0.25 with length 8,000 gives 2,000, and with length 0
        // gives 25.
        if (info.getFileLength() != 0) {
            info.setProgress((long) (task.getProgress() * info.getFileLength()));
        } else {
            info.setProgress((long) (task.getProgress() * 100));
        }
        L.print("Log_download", "taskProgress " + task.getProgress() + " onDownloadProgress " + info.getProgress());
        // When task.getM3U8() is non-null, the length and save path are taken from it. Progress is then
        // overwritten with 100, replacing the value just computed.
        if (task.getM3U8() != null) {
            info.setFileLength(task.getM3U8().getFileSize());
            info.setFileSavePath(task.getM3U8().getM3U8FilePath());
            info.setProgress(100);
            L.print("Log_download", " onDownloadProgress length = " + task.getProgress() * task.getM3U8().getFileSize());
        }
        // Speed is copied straight from task.getSpeed(), with no local timing as in ManagerCallBack.
        info.setSpeed(task.getSpeed());

        L.print("onLoading", "progress = " + (long) (task.getProgress() * 100) + " state = " + info.getState() + " speed = " + task.getSpeed());
        DownloadManager.saveDownloadInfoSilently(info);
    }

    @Override
    public void onDownloadSuccess(M3U8Task task) {
        DownloadInfo info = infoMap.get(task.getUrl());
        if (info == null) {
            return;
        }
        if (isInfoRemoved(info)) {
            return;
        }
        info.setSpeed(0);
        //下载速度为0
        info.setState(DownloadState.FINISHED);
        //下载完成后做保存

        DownloadManager.saveDownloadInfo2(info);
    }


    /**
     * Must be called before the task's events arrive. A later call with the same key replaces the
     * earlier info.
     */
    public void putInfo(String key, DownloadInfo info) {
        infoMap.put(key, info);
    }

    private boolean isInfoRemoved(DownloadInfo info) {
        if (info.isRemoved()) {
            return true;
        } else {
            return false;
        }

    }
}
