package com.ralbetec.jalnoren.base.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Package (zip) download tasks by url, kept across starts through PackageDownloadPrefsUtil. A task
 * stays recorded until its package is installed and removeTask drops it.
 */
public class PackageDownloadManager {
    /** Stored map of the download tasks by url. */
    public static final String DOWNLOAD_INFO_KEY = "package_download_info";
    /** Stored map of the tasks waiting for a free download slot. */
    public static final String WAITING_INFO_KEY = "package_waiting_info";

    private final Map<String, PackageDownloadInfo> tasks = new ConcurrentHashMap<>();

    private PackageDownloadManager() {
        Map saved = PackageDownloadPrefsUtil.loadMap(DOWNLOAD_INFO_KEY);
        if (saved != null) {
            for (Object key : saved.keySet()) {
                Object value = saved.get(key);
                if (key instanceof String && value instanceof PackageDownloadInfo) {
                    tasks.put((String) key, (PackageDownloadInfo) value);
                }
            }
        }
    }

    private static class Holder {
        private static final PackageDownloadManager INSTANCE = new PackageDownloadManager();
    }

    public static PackageDownloadManager getInstance() {
        return Holder.INSTANCE;
    }

    public void removeTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (tasks.remove(url) != null) {
            PackageDownloadPrefsUtil.saveMapAsync(DOWNLOAD_INFO_KEY, new HashMap<>(tasks));
        }
    }
}
