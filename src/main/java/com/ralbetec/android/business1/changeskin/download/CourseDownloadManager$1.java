package com.ralbetec.android.business1.changeskin.download;

import java.io.File;

/**
 * Every method does nothing, so this can serve where a download needs no notifications.
 */
class CourseDownloadManager$1 extends DownloadCallback {

    /**
     * 下载取消.
     */
    @Override
    public void onCancel(DownloadInfo info) {

    }

    /**
     * 下载异常.
     *
     * @param exception 异常信息.
     */
    @Override
    public void onError(String exception) {

    }

    /**
     * 下载成功.
     *
     * @param file 下载完成后文件的路径
     */
    @Override
    public void onSuccess(File file) {

    }

    /**
     * 下载中断 用于断点续传
     *
     * @param info 下载信息
     */
    @Override
    public void onPause(DownloadInfo info) {

    }

    /**
     * 更新下载进度.
     *
     * @param progress 已下载的字节数
     * @param total 全部字节数
     */
    @Override
    public void onProgress(long progress, long total) {

    }
}
