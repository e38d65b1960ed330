/*
 * A process-wide singleton that keeps one DownloadTask per URL so a download's status can be
 * queried by URL. startDownload creates and starts a task, replacing any earlier entry for the
 * same URL.
 */
package com.ralbetec.jalnoren.download.okhttp;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class OkHttpDownloadManager {
    private static OkHttpDownloadManager instance;
    private OkHttpClient client;
    /**
     * Raw map with URL keys and DownloadTask values.
     */
    private Map taskMap;

    private OkHttpDownloadManager() {
        taskMap = new HashMap();
    }

    /**
     * synchronized so concurrent first calls create only one instance.
     */
    public static synchronized OkHttpDownloadManager getInstance() {
        if (instance == null) {
            instance = new OkHttpDownloadManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
    public DownloadStatus getStatus(String url) {
        DownloadTask task = (DownloadTask) taskMap.get(url);
        if (task != null) {
            return task.getStatus();
        } else {
            // NOT_FOUND for any URL never started through this manager.
            return DownloadStatus.NOT_FOUND;
        }
    }

    public void startDownload(String url, String filePath, OkHttpDownloadListener listener) {

        DownloadTask task = new DownloadTask(url, filePath, listener);
        // Registered before start, so getStatus finds the task as soon as the download is under
        // way.
        taskMap.put(url, task);
        task.start();
    }
}
