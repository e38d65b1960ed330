/*
 * Recursively copies an asset file or folder into external storage. copyAssets reports its outcome
 * through the success and errorMessage fields instead of a return value. CopyAssetsRunnable calls
 * it and then forwards those fields to handler, so context and handler must be set before that
 * runnable runs.
 */
package com.ralbetec.android.gameengine.library.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 用户文件操作的工具类
 */

public class AssetsFileUtils {
    Context context;
    FileOperateCallback callback;
    Handler handler;
    /**
     * Volatile so that a value written on the copying thread is seen by other threads.
     */
    volatile boolean success;
    String errorMessage;

    /**
     * 拷贝assets指定文件夹文件到内存卡指定文件夹
     *
     * @param context 上下文
     * @param oldPath 旧位置
     * @param newPath 新位置
     */
    final void copyAssets(Context context, String oldPath, String newPath) {
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            // A non-empty listing is treated as a folder. A file, or a path with nothing listed,
            // falls through to the copy branch.
            if (fileNames.length > 0) {
                File file = new File(Environment.getExternalStorageDirectory(), newPath);
                if (!file.exists()) file.mkdirs();
                for (String fileName : fileNames) {
                    // An empty oldPath is the assets root, so its children are named "x" rather
                    // than "/x".
                    if (!oldPath.equals("")) {
                        copyAssets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                    } else {
                        copyAssets(context, fileName, newPath + File.separator + fileName);
                    }
                    // Stops at the first failed child and leaves that child's errorMessage in
                    // place.
                    if (!success) return;
                }
            } else {
                // An absolute newPath is used as given; a relative one is resolved under external storage.
                File file = new File(newPath);
                if (!file.isAbsolute()) file = new File(Environment.getExternalStorageDirectory(), newPath);
                InputStream is = context.getAssets().open(oldPath);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int byteCount;
                        byte[] buffer = new byte[1024];
                        while ((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            // Set only after the whole subtree or file has been copied; any exception below sets
            // it to false instead.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            success = false;
        }
    }

    public interface FileOperateCallback {
        public void onSuccess();

        public void onError(String msg);
    }
}
