/*
 * Walks the list that DownloadManager.getHasDownloadInfoList2 returns and removes each entry whose
 * saved output on disk is missing or empty. filterInvalidDownloads picks the check from the media
 * type and the download type. Audio and "mg" videos must be a regular file longer than zero bytes.
 * "youku" videos must be a directory with at least one entry. "native" videos must be one or the
 * other, depending on the file type. Any exception is logged and ends the pass without being
 * rethrown.
 */
package com.ralbetec.jalnoren.core.service.video;

import android.util.Log;

import com.ralbetec.jalnoren.android.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;

import java.io.File;
import java.util.List;

public class DownloadFileHelper {
    private void resetIfMgFileInvalid(DownloadInfo downloadInfo) {
        File file = new File(downloadInfo.getFileSavePath());
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            DownloadManager.removeDownload3(downloadInfo);
        }
    }

    private void resetIfAudioFileInvalid(DownloadInfo info) {
        File file = new File(info.getFileSavePath());
        if (!file.exists() || !file.isFile() || file.length() == 0) {
            DownloadManager.removeDownload3(info);
        }
    }

    private void resetIfNativeFileInvalid(DownloadInfo info) {
        // File type 1 is checked as a directory with contents, and any other value is checked as a
        // single non-empty file.
        if(info.getFileType()==1){
            File file = new File(info.getFileSavePath());
            // isDirectory is tested before list(), so a plain file never reaches list(). An empty
            // directory counts as invalid, just like a missing one.
            if (!file.exists() || !file.isDirectory() || file.list().length == 0) {
                DownloadManager.removeDownload3(info);
            }
        }else{
            File file = new File(info.getFileSavePath());
            if (!file.exists() || !file.isFile() || file.length() == 0) {
                DownloadManager.removeDownload3(info);
            }
        }
    }

    private void resetIfYoukuDirInvalid(DownloadInfo info) {
        File file = new File(info.getFileSavePath());
        if (!file.exists() || !file.isDirectory() || file.list().length == 0) {
            DownloadManager.removeDownload3(info);
        }
    }

    public void filterInvalidDownloads() {
        try {
            List<DownloadInfo> hasDownloadInfoList
                    = DownloadManager.getHasDownloadInfoList2();
            for (DownloadInfo info : hasDownloadInfoList) {
                // Videos with any other download type, and items of any other media type, are left
                // untouched.
                if (info.getType() == DownloadInfo.Type.VIDEO) {
                    if ("native".equals(info.getDownloadType())) {
                        resetIfNativeFileInvalid(info);
                    } else if ("mg".equals(info.getDownloadType())) {
                        resetIfMgFileInvalid(info);
                    } else if ("youku".equals(info.getDownloadType())) {
                        resetIfYoukuDirInvalid(info);
                    }
                } else if (info.getType() == DownloadInfo.Type.AUDIO) {
                    resetIfAudioFileInvalid(info);
                }
            }
        } catch (Exception e) {
            // The try wraps the whole loop, so an exception on one entry also skips every entry
            // after it.
            Log.e("DownloadFileHelper", " Filter Invalid Video Exception = " + e.getMessage());
        }
    }
}
