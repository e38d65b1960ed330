package com.ralbetec.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件与目录操作。参数可为路径或 File，空路径按不存在处理。
 */
public final class FileUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private FileUtils() {
    }

    /**
     * 复制或移动时目标已存在：返回 true 覆盖，false 跳过该文件。
     */
    public interface OnReplaceListener {
        boolean onReplace(File srcFile, File destFile);
    }

    public static File getFileByPath(String filePath) {
        return isSpace(filePath) ? null : new File(filePath);
    }

    private static boolean isSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    public static boolean isDir(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean isDir(String dirPath) {
        return isDir(getFileByPath(dirPath));
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static boolean isFile(String filePath) {
        return isFile(getFileByPath(filePath));
    }

    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsDir(String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createOrExistsFile(String filePath) {
        return createOrExistsFile(getFileByPath(filePath));
    }

    /**
     * 删除文件或整个目录；不存在也算成功。
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory() && !deleteAllInDir(file)) {
            return false;
        }
        return file.delete();
    }

    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    /**
     * 清空目录内容，保留目录本身。
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean deleteAllInDir(String dirPath) {
        return deleteAllInDir(getFileByPath(dirPath));
    }

    public static List<File> listFilesInDir(File dir) {
        return listFilesInDir(dir, false);
    }

    public static List<File> listFilesInDir(String dirPath) {
        return listFilesInDir(getFileByPath(dirPath), false);
    }

    /**
     * 目录下的文件与子目录；isRecursive 时包括各层子目录里的。
     */
    public static List<File> listFilesInDir(File dir, boolean isRecursive) {
        List<File> list = new ArrayList<>();
        if (!isDir(dir)) {
            return list;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
                if (isRecursive && file.isDirectory()) {
                    list.addAll(listFilesInDir(file, true));
                }
            }
        }
        return list;
    }

    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        return listFilesInDir(getFileByPath(dirPath), isRecursive);
    }

    public static List<File> listFilesInDir(File dir, Comparator<File> comparator) {
        List<File> list = listFilesInDir(dir, false);
        if (comparator != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * 路径所在目录下的文件：路径是目录时为其子项，是文件时为同级文件；没有时为空数组。
     */
    public static File[] getFileDir(String path) {
        File file = getFileByPath(path);
        if (file == null) {
            return new File[0];
        }
        File dir = file.isDirectory() ? file : file.getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * 目录部分，含末尾分隔符；没有分隔符时为空串。
     */
    public static String getDirName(String filePath) {
        if (isSpace(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? "" : filePath.substring(0, index + 1);
    }

    public static String getFileName(String filePath) {
        if (isSpace(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? filePath : filePath.substring(index + 1);
    }

    /**
     * 改名（同目录内），新名与原名相同也算成功；目标名已存在时失败。
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || isSpace(newName)) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent(), newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    public static boolean rename(String filePath, String newName) {
        return rename(getFileByPath(filePath), newName);
    }

    public static boolean copy(File src, File dest) {
        return copyOrMove(src, dest, null, false);
    }

    public static boolean copy(String srcPath, String destPath) {
        return copy(getFileByPath(srcPath), getFileByPath(destPath));
    }

    public static boolean copy(String srcPath, String destPath, OnReplaceListener listener) {
        return copyOrMove(getFileByPath(srcPath), getFileByPath(destPath), listener, false);
    }

    public static boolean copy(File src, File dest, OnReplaceListener listener) {
        return copyOrMove(src, dest, listener, false);
    }

    public static boolean move(String srcPath, String destPath, OnReplaceListener listener) {
        return copyOrMove(getFileByPath(srcPath), getFileByPath(destPath), listener, true);
    }

    public static boolean move(File src, File dest, OnReplaceListener listener) {
        return copyOrMove(src, dest, listener, true);
    }

    /**
     * 复制（或移动）文件或目录到 dest；目录按内容合并。没有 listener 时覆盖已存在的文件。
     */
    private static boolean copyOrMove(File src, File dest, OnReplaceListener listener, boolean isMove) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (src.isDirectory()) {
            // 不能复制到自身或其子目录
            String srcPath = src.getAbsolutePath() + File.separator;
            String destPath = dest.getAbsolutePath() + File.separator;
            if (destPath.startsWith(srcPath) || !createOrExistsDir(dest)) {
                return false;
            }
            File[] files = src.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!copyOrMove(file, new File(dest, file.getName()), listener, isMove)) {
                        return false;
                    }
                }
            }
            String[] left = src.list();
            return !isMove || (left != null && left.length > 0) || src.delete();
        }
        if (src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
            return false;
        }
        if (dest.exists()) {
            if (listener != null && !listener.onReplace(src, dest)) {
                return true;
            }
            if (!delete(dest)) {
                return false;
            }
        }
        if (!createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        if (isMove && src.renameTo(dest)) {
            return true;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return false;
        }
        return !isMove || src.delete();
    }

    /**
     * 文件大小，目录为所含文件大小之和；不存在时为 -1。
     */
    public static long getLength(File file) {
        if (file == null || !file.exists()) {
            return -1;
        }
        if (file.isFile()) {
            return file.length();
        }
        long length = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                length += child.isDirectory() ? getLength(child) : child.length();
            }
        }
        return length;
    }

    public static long getLength(String filePath) {
        return getLength(getFileByPath(filePath));
    }

    /**
     * 可读的大小，如 "1.500MB"；不存在时为空串。
     */
    public static String getSize(File file) {
        long length = getLength(file);
        return length == -1 ? "" : byte2FitMemorySize(length);
    }

    public static String getSize(String filePath) {
        return getSize(getFileByPath(filePath));
    }

    static String byte2FitMemorySize(long byteSize) {
        if (byteSize < 0) {
            return "shouldn't be less than zero!";
        } else if (byteSize < 1024) {
            return String.format(Locale.getDefault(), "%.3fB", (double) byteSize);
        } else if (byteSize < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fKB", (double) byteSize / 1024);
        } else if (byteSize < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.3fMB", (double) byteSize / (1024 * 1024));
        }
        return String.format(Locale.getDefault(), "%.3fGB", (double) byteSize / (1024 * 1024 * 1024));
    }

    /**
     * 文件 MD5（大写十六进制）；读不到时为空串。
     */
    public static String getFileMD5ToString(File file) {
        if (!isFile(file)) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            byte[] digest = md.digest();
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMD5ToString(String filePath) {
        return getFileMD5ToString(getFileByPath(filePath));
    }

    /**
     * 供其他应用读取的 Uri：N 及以上经 FileProvider（授权名为包名 + ".fileprovider"）。
     */
    public static Uri file2Uri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
