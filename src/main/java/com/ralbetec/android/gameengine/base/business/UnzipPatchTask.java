/*
 * Extracts a patch archive into a target directory off the main thread and reports the outcome to
 * a callback. doInBackground returns a status message, and onPostExecute, back on the main thread,
 * turns the success message into onSuccess and any other message into onFail with that text.
 */
package com.ralbetec.android.gameengine.base.business;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.ZipUtils;

public class UnzipPatchTask extends AsyncTask<Void, Void, String> {

    private final String tag = "子包游戏--GamePatchFileManager";
    private String zipPath;
    private String outputDir;
    private GamePatchFileInfoBean patchInfo;
    private UnzipPatchCallback callback;

    public UnzipPatchTask(GamePatchFileInfoBean patchInfo, String zipPath, String outputDir, UnzipPatchCallback callback) {
        super();
        this.zipPath = zipPath;
        this.patchInfo = patchInfo;
        this.outputDir = outputDir;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Checks run in order: empty path, missing file, then extraction, and each failure returns
        // its own message, which becomes the onFail text.
        if (!TextUtils.isEmpty(zipPath)) {
            if (FileUtils.isFileExists(zipPath)) {
                try {
                    ZipUtils.unzipFile(zipPath, outputDir);
                    // The archive is deleted only after extraction returns without throwing; any
                    // Throwable from either call is logged and reported as a failure message.
                    FileUtils.delete(zipPath);
                    return "解压成功";
                } catch (Throwable e) {
                    L.d(tag, "解压失败" + e.toString());
                    return "补丁解压失败";
                }
            } else {
                return "补丁文件不存在";
            }
        } else {
            return "补丁文件路径异常";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            // Success is detected by comparing with the exact literal returned in doInBackground,
            // so the two strings must stay identical; with a null callback the result is dropped.
            if ("解压成功".equals(result)) {
                callback.onSuccess();
            } else {
                callback.onFail(result);
            }
        }
    }

    public interface UnzipPatchCallback {
        void onSuccess();
        void onFail(String msg);
    }
}
