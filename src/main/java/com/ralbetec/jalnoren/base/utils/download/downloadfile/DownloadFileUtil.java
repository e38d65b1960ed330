/*
 * Saves a downloaded OkHttp response body to external storage and reports the outcome through
 * IDownloadListener. The callback classes DownloadFileUtil$1 to $4 reach the private write and
 * delete methods and the listener through static accessors. A success consumer calls
 * writeResponseToFile and, when that returns false, calls deleteDownloadedFile with the same
 * arguments. Both methods build the same path: a directory named fileName under the external cache
 * dir or the external files dir for directoryName, holding a file named after the URL's last path
 * segment. The listener is read only when results arrive, so setListener must run before then for
 * callbacks to fire.
 */
package com.ralbetec.jalnoren.base.utils.download.downloadfile;

import com.ralbetec.android.base.util.L;
import com.ralbetec.jalnoren.core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Description : 下载文件工具类
 */
public class DownloadFileUtil {
    private static final String logTag = "DownloadFileUtil";
    /**
     * Read when a write finishes or fails and by the error consumers; while null, outcomes are not
     * reported.
     */
    private IDownloadListener listener;
    private DownloadModel downloadModel;

    public DownloadFileUtil() {
        downloadModel = new DownloadModel();
    }

    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    private static String fileNameFromUrl(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * 写响应到缓存文件
     *
     * @param directoryName 使用App一级目录下的directoryName
     * @param url           下载地址
     * @param body          responseBody
     * @param fileName      文件名
     * @param isCache       是否缓存
     */
    private boolean writeResponseToFile(String directoryName, String url, ResponseBody body, String fileName, boolean isCache) {
        String fileUrl = fileNameFromUrl(url);
        try {
            File fileDir;
            // The fileName argument names a directory, not the output file; the file itself is
            // named from the URL.
            if (isCache) {
                fileDir = new File(BaseApplication.getContext().getExternalCacheDir(), fileName);
            } else {
                fileDir = new File(BaseApplication.getContext().getExternalFilesDir(directoryName), fileName);
            }
            if (!fileDir.exists()) {
                // If the directory can't be made, the body is closed and false is returned without
                // any listener call.
                boolean isDownloaded = fileDir.mkdirs();
                if (!isDownloaded) {
                    body.close();
                    return false;
                }
            }
            File outputFile = new File(fileDir.getAbsolutePath() + File.separator + fileUrl);
            InputStream is = null;
            OutputStream os = null;
            try {
                byte[] fileReader = new byte[4096];
                // Used only in the progress log; OkHttp reports -1 when the length is unknown.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                is = body.byteStream();
                os = new FileOutputStream(outputFile);
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    os.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    L.debug(logTag, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                os.flush();
                // onSuccess fires after the flush but before the streams are closed in finally.
                if (listener != null) {
                    listener.onSuccess(outputFile.getPath());
                }
                return true;
            } catch (IOException e) {
                // Read or write failures reach the listener, and finally still closes whichever
                // streams were opened.
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除之前已经下载过的文件
     *
     * @param directoryName 使用App一级目录下的directoryName
     * @param url           下载地址
     * @param fileName      文件名
     * @param isCache       是否缓存
     * @return 是否删除成功
     */
    private boolean deleteDownloadedFile(String directoryName, String url, String fileName, boolean isCache) {
        // Rebuilds the same path as writeResponseToFile, so the delete targets the file that the
        // write created.
        String fileUrl = fileNameFromUrl(url);
        try {
            File fileDir;
            if (isCache) {
                fileDir = new File(BaseApplication.getContext().getExternalCacheDir(), fileName);
            } else {
                fileDir = new File(BaseApplication.getContext().getExternalFilesDir(directoryName), fileName);
            }
            // Returns false when either the directory or the file is missing; the directory itself
            // is never removed.
            if (!fileDir.exists()) {
                return false;
            }
            File outputFile = new File(fileDir.getAbsolutePath() + File.separator + fileUrl);
            if (outputFile.exists()) {
                return outputFile.delete();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // 供同包下的回调类访问私有成员
    static IDownloadListener getListener(DownloadFileUtil util) {
        return util.listener;
    }

    /**
     * Each accessor forwards to the private method with unchanged arguments.
     */
    static boolean accessDeleteDownloadedFile(DownloadFileUtil util, String directoryName, String url, String fileName, boolean isCache) {
        return util.deleteDownloadedFile(directoryName, url, fileName, isCache);
    }

    static boolean accessWriteResponseToFile(DownloadFileUtil util, String directoryName, String url, ResponseBody body, String fileName, boolean isCache) {
        return util.writeResponseToFile(directoryName, url, body, fileName, isCache);
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * 下载监听接口
     */
    public interface IDownloadListener {
        /**
         * 下载成功的回调
         *
         * @param filePath 文件的绝对路径
         */
        void onSuccess(String filePath);

        /**
         * 下载失败的回调
         *
         * @param errorMsg 错误信息
         */
        void onFailure(String errorMsg);
    }
}
