/*
 * Downloads a file from a URL into an app cache folder and records the download's lifecycle in a
 * local database. startDownload maps the URL to a file path through urlToFilePath, which hashes
 * the URL with SHA-1 into a hex name inside the folder that downloadSaveDirectory makes sure
 * exists. It asks OkHttpDownloadManager for the URL's current status and starts a new download
 * only when no usable one is found. The listener it passes inserts a DownloadDao row when the
 * download starts, then writes a state value onto that row from the completion, pause, failure and
 * cancel callbacks, all on a worker thread; failure and cancel also delete the file at the target
 * path.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.download.okhttp.DownloadStatus;
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadListener;
import com.ralbetec.jalnoren.download.okhttp.OkHttpDownloadManager;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OkDownloadUtil {
    /**
     * Writes two lowercase hex digits per byte; %02x on a byte adds 256 to negative values, so -1
     * becomes "ff" and 10 becomes "0a", and a 20-byte SHA-1 digest yields 40 characters.
     */
    private static String bytesToHexString(@NonNull byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
    /**
     * Returns the okhttp_download folder under the external cache when external storage is
     * mounted, otherwise under the internal cache, creating the folder if it is absent.
     */
    private static String downloadSaveDirectory(@NonNull final Context context) throws IOException {
        String cacheDir;
        final Context applicationContext = context.getApplicationContext();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = applicationContext.getExternalCacheDir().getAbsolutePath();
        } else {
            cacheDir = applicationContext.getCacheDir().getAbsolutePath();
        }
        final String downloadPath = cacheDir + File.separator + "okhttp_download";
        final File dir = new File(downloadPath);
        boolean exits = dir.exists();
        // A plain file already holding the folder's name is deleted first so the directory can be
        // made; an IOException from a failed delete or mkdir reaches startDownload, which logs it
        // and skips the download.
        if (exits && !dir.isDirectory()) {
            if (!dir.delete()) {
                throw new IOException("File " + downloadPath + " can not be deleted.");
            }
            exits = false;
        }
        if (!exits) {
            if (!dir.mkdir()) {
                throw new IOException("Directory " + downloadPath + " can not be created.");
            }
        }
        return downloadPath;
    }
    public static DownloadStatus queryDownloadStatus(String url) {
        return OkHttpDownloadManager.getInstance().getStatus(url);
    }
    /**
     * Does nothing for a null or empty URL. The target path depends only on the URL, so repeated
     * calls for one URL point at the same file.
     */
    public static void startDownload(@NonNull final Context context, final String urlStr, int contentType) {
        LogUtil.i("OkDownloadUtil", () -> "content type:" + contentType + ",Url:" + urlStr);
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        try {
            String filePath = urlToFilePath(context, urlStr);
            boolean needDown = false;
            DownloadStatus status = OkHttpDownloadManager.getInstance().getStatus(urlStr);
            // No record, or a previous attempt that was canceled or failed, leads to a fresh
            // download; any other status keeps the existing one, except the case handled below.
            if (status == null || status == DownloadStatus.NOT_FOUND) {
                needDown = true;
            } else if (status == DownloadStatus.CANCELED || status == DownloadStatus.FAILED) {
                needDown = true;
            }
            if (!needDown) {
                // A completed status whose file has since disappeared from the cache is downloaded
                // again; a completed download whose file is present is left alone.
                if (status == DownloadStatus.COMPLETED && !new File(filePath).exists()) {
                    needDown = true;
                }
            }
            if (needDown) {
                final Context appCtx = context.getApplicationContext();
                OkHttpDownloadManager.getInstance().startDownload(urlStr, filePath,new OkHttpDownloadListener() {
                    // Primary key of the row inserted in onDownloadStarted; it stays -1 until that
                    // insert has run, and each update below is skipped while it is not positive.
                    private long dbRowId = -1L;

                    @Override
                    public void onDownloadStarted(final String downloadUrl) {
                        ThreadHelper.postWorkThread(() -> {
                            DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx));
                            // Inserts the row with the content type, the URL and the target path
                            // plus an empty SystemDownloadBean, and keeps the returned key for the
                            // later updates.
                            dbRowId = downloadDao.insert(contentType, null, Long.MIN_VALUE, downloadUrl, filePath, new SystemDownloadBean());
                        });
                    }
                    @Override
                    public void onProgressUpdate(String downloadUrl, long bytesWritten, long contentLength) {
                    }
                    @Override
                    public void onDownloadCompleted(final String downloadUrl, String filePath) {
                        ThreadHelper.postWorkThread(() -> {
                            // On completion the row's state column is set to 8; pause writes 4,
                            // and failure and cancel both write 16.
                            if (dbRowId > 0) {
                                final ContentValues values = new ContentValues();
                                values.put("state", 8);
                                DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx));
                                downloadDao.updateAdDownloadBeanWithPk(dbRowId,values);
                            }
                        });
                    }
                    @Override
                    public void onDownloadPaused(final String downloadUrl) {
                        ThreadHelper.postWorkThread(() -> {
                            if (dbRowId > 0) {
                                final ContentValues values = new ContentValues();
                                values.put("state", 4);
                                DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx));
                                downloadDao.updateAdDownloadBeanWithPk(dbRowId,values);
                            }
                        });
                    }
                    @Override
                    public void onDownloadFailed(final String downloadUrl, int code, String errorMessage) {
                        LogUtil.e("OkDownloadUtil", () -> "onDownloadFailed:" + errorMessage + "(" + code + "), Url:" + downloadUrl);
                        ThreadHelper.postWorkThread(() -> {
                            if (dbRowId > 0) {
                                final ContentValues values = new ContentValues();
                                values.put("state", 16);
                                DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx));
                                downloadDao.updateAdDownloadBeanWithPk(dbRowId,values);
                            }
                            // The file at the target path is removed after a failure, and any
                            // exception from the delete is swallowed; cancel below does the same.
                            File file = new File(filePath);
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {

                            }
                        });
                    }

                    @Override
                    public void onDownloadCanceled(final String downloadUrl) {
                        ThreadHelper.postWorkThread(() -> {
                            if (dbRowId > 0) {
                                final ContentValues values = new ContentValues();
                                values.put("state", 16);
                                DownloadDao downloadDao = DownloadDao.getInstance(BaseDBHelper.getInstance(appCtx));
                                downloadDao.updateAdDownloadBeanWithPk(dbRowId,values);
                            }
                            File file = new File(filePath);
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {

                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Covers the IOException from preparing the folder and anything thrown while querying
            // or starting the manager; in those cases no download is started.
            LogUtil.e("OkHttpUtil", () -> "startDownRequest exception with: " + e.getMessage());
        }
    }
    /**
     * Hashes the URL string's bytes in the default charset with SHA-1 and returns the hex, so the
     * name is always 40 characters of 0-9 and a-f whatever the URL contains.
     * NoSuchAlgorithmException is rethrown unchecked.
     */
    private static String urlToFileName(@NonNull String urlStr) {
        try {
            final MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            final byte[] sha1Bytes = sha1Digest.digest(urlStr.getBytes());
            return bytesToHexString(sha1Bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    /**
     * The folder check runs on every call, so the folder is recreated if it was removed between
     * downloads.
     */
    private static String urlToFilePath(@NonNull Context context, @NonNull String urlStr) throws IOException {
        return downloadSaveDirectory(context) + File.separator + urlToFileName(urlStr);
    }
}
