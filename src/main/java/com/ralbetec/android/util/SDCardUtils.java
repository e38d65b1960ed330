package com.ralbetec.android.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 存储空间与应用存储目录。有外部存储时用外部存储，否则用内部数据区。
 */
public final class SDCardUtils {

    public enum Type {
        /** 可移除的存储卷（SD 卡）。 */
        REMOVABLE
    }

    public static class StorageBean {
        private final String path;

        StorageBean(String path) {
            this.path = path;
        }

        /** 存储卷根目录。 */
        public String getPath() {
            return path;
        }
    }

    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File storageRoot() {
        return isSDCardEnable() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    /** 可用字节数。 */
    public static long getSDAvailSize() {
        return getPathAvailableMemorySize(storageRoot());
    }

    /** 总字节数。 */
    public static long getTotalSDMemorySize() {
        try {
            StatFs statFs = new StatFs(storageRoot().getPath());
            return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** 路径所在分区的可用字节数，路径不可用时为 0。 */
    public static long getPathAvailableMemorySize(File path) {
        try {
            StatFs statFs = new StatFs(path.getPath());
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** 应用文件目录：外部存储的应用私有 files 目录，不可用时为内部 files 目录。 */
    public static String getBaseFilePath(Context context) {
        File dir = isSDCardEnable() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** 应用缓存目录：外部存储的应用私有 cache 目录，不可用时为内部 cache 目录。 */
    public static String getBaseCachePath(Context context) {
        File dir = isSDCardEnable() ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** 字节数的可读形式，如 "512B"、"1.5KB"、"300.0MB"、"2.00GB"。 */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format(Locale.US, "%.2fGB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1fMB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1fKB", (float) size / kb);
        }
        return size + "B";
    }

    /**
     * 已挂载的该类存储卷。由各卷上的应用私有目录反推卷根目录（去掉 "/Android/data/..."）。
     */
    public static List<StorageBean> getStorageData(Context context, Type type) {
        List<StorageBean> list = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return list;
        }
        for (File dir : dirs) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            boolean removable;
            try {
                removable = Environment.isExternalStorageRemovable(dir);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (type == Type.REMOVABLE && removable) {
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                list.add(new StorageBean(index > 0 ? path.substring(0, index) : path));
            }
        }
        return list;
    }
}
