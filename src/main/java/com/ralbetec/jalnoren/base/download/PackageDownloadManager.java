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
    private static final String TASKS_KEY = "package_download_tasks";

    private final Map<String, PackageDownloadInfo> tasks = new ConcurrentHashMap<>();

    private PackageDownloadManager() {
        Map saved = PackageDownloadPrefsUtil.loadMap(TASKS_KEY);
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
            PackageDownloadPrefsUtil.saveMapAsync(TASKS_KEY, new HashMap<>(tasks));
        }
    }
}
