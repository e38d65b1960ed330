/*
 * Stand-in for jaygoo.library.m3u8downloader.OnM3U8DownloadListener of the M3U8Downloader library
 * (not served). M3U8Downloader calls these on its worker thread as a task moves along.
 */
package jaygoo.library.m3u8downloader;

import jaygoo.library.m3u8downloader.bean.M3U8Task;

public abstract class OnM3U8DownloadListener {

    public void onDownloadError(M3U8Task task, Throwable e) {
    }

    /** After each segment: bytes so far, segment count, segments done. */
    public void onDownloadItem(M3U8Task task, long fileSize, int total, int curTs) {
    }

    public void onDownloadPause(M3U8Task task) {
    }

    /** Queued behind running tasks. */
    public void onDownloadPending(M3U8Task task) {
    }

    /** The task is about to fetch its playlist. */
    public void onDownloadPrepare(M3U8Task task) {
    }

    public void onDownloadProgress(M3U8Task task) {
    }

    public void onDownloadSuccess(M3U8Task task) {
    }
}
