/*
 * Handles the "downloadFile" call. It checks connectivity, reads url and an optional filePath from
 * the JSON arguments, and builds a destination under the game folder, or under its tmp subfolder
 * when filePath is empty. It rejects destinations that resolve outside the game folder, then
 * starts an asynchronous download whose callbacks answer the InvokeResult later through
 * downloadSuccess or downloadFailure. gameFloder and gameTmpFloder are shared by path building,
 * the containment check and the reply, and setFloder replaces both together.
 */
package com.ralbetec.android.game.adapter.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Random;

import com.ralbetec.jalnoren.game.InvokeResult;
import com.ralbetec.jalnoren.game.MethodCallHandler;

import com.ralbetec.android.base.util.L;

import com.ralbetec.jalnoren.okhttpdownload.OkDownloadUtil;
import com.ralbetec.jalnoren.okhttpdownload.OkHttpDownloadListener;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载类
 */
public class DownloadService implements MethodCallHandler {

    private static final String TAG = "自研--DownloadService";
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Root that every download must resolve into; also the prefix cut from generated paths in the
     * success reply.
     */
    private String gameFloder;
    /**
     * Must lie inside gameFloder: generated paths here must pass isInsideGameFolder, and
     * downloadSuccess strips gameFloder.length() characters from them.
     */
    private String gameTmpFloder;

    public DownloadService() {
        gameFloder = BBGame.getInstance().getGamePath(null);
        gameTmpFloder = gameFloder + File.separator + "tmp";
    }

    /**
     * Timeouts and unknown hosts get NO_REPORT with the offline detail; anything else gets code
     * 555 with the exception message and target path. Without a result the exception is only
     * logged.
     */
    private void downloadFailure(String filePath, Exception e, InvokeResult result) {
        L.logException(TAG, e);
        if (result != null) {
            if (e instanceof SocketTimeoutException) {
                result.error("NO_REPORT", "超时", obtainErrorCodeDetail());
            } else if (e instanceof UnknownHostException) {
                result.error("NO_REPORT", "无网络", obtainErrorCodeDetail());
            } else {
                result.error("555", e.getMessage() + "filepath: " + filePath, null);
            }
        }
    }

    /**
     * 离线下载开启时返回 allowed_true，否则返回 null
     */
    private String obtainErrorCodeDetail() {
        return OfflineModeHelper.enableOfflineDownload() ? "allowed_true" : null;
    }

    /**
     * The reply holds a single key. filePath echoes the caller's name, while tempFilePath is the
     * generated path relative to gameFloder: "<game>/tmp/x.zip" becomes "tmp/x.zip" once the
     * leading separator is dropped.
     */
    private void downloadSuccess(String fileName, String filePath, InvokeResult result) {

        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(fileName)) {
            String substring = filePath.substring(gameFloder.length());
            map.put("tempFilePath", substring.startsWith(File.separator) ? substring.substring(1) : substring);
        } else {
            map.put("filePath", fileName);
        }
        result.success(new JSONObject(map).toString());
    }


    @Override
    public void onMethodCall(final String action, String jsonData, final InvokeResult result) {
        if (action.equals("downloadFile")) {

            // Connectivity is checked before parsing, so an offline call gets the no-network error
            // even when its JSON is malformed.
            if (!NetworkUtils.isConnected(AppContextHolder.getApp())) {
                if (result != null) {
                    result.error("NO_REPORT", "无网络", obtainErrorCodeDetail());
                }
                return;
            }
            try {
                JSONObject downloadJson = new JSONObject(jsonData);
                final String url = downloadJson.optString("url");
                final String fileName = downloadJson.optString("filePath");
                // optString yields an empty string for a missing key, so an absent url and an
                // empty one are rejected alike.
                if (TextUtils.isEmpty(url)) {
                    result.error("PARAM", "url null", null);
                    return;
                }

                final String filePath;

                if (TextUtils.isEmpty(fileName)) {
                    // 如果没有文件路径，自动生成临时文件路径
                    FileUtils.createOrExistsDir(gameTmpFloder);
                    // Name is 10 random characters, then the current millis, then everything from
                    // the last '.' in the url's last path segment, if any, e.g. "aB3dE9fG1h1700000000000.zip".
                    String urlName = getNameFromUrl(url);
                    filePath = gameTmpFloder + File.separator + getRandomString(10) + (urlName.contains(".") ? urlName.substring(urlName.lastIndexOf(".")) : "");
                } else {
                    if (fileName.startsWith(File.pathSeparator)) {
                        FileUtils.createOrExistsDir(gameFloder);
                        filePath = gameFloder + fileName;
                    } else
                    {
                        FileUtils.createOrExistsDir(gameFloder);
                        filePath = gameFloder + File.separator + fileName;
                    }
                }

                // Names such as "../x" escape the folder once joined and are refused here. This
                // runs after the directory creation above, so that directory exists even for a
                // rejected call.
                if (!isInsideGameFolder(filePath)) {
                    result.error("PARAM", "filePath invalid", null);
                    return;
                }

                OkDownloadUtil.getInstance().download(url, filePath, new OkHttpDownloadListener() {

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(Exception e) {
                        downloadFailure(filePath, e, result);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A success callback whose file is absent is routed through onError, so
                        // the caller gets an error reply instead of a success.
                        if (FileUtils.isFileExists(file)) {
                            downloadSuccess(fileName, filePath, result);
                        } else {
                            onError(new Exception("文件下载失败"));
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                result.error("PARAM", e.getMessage(), null);
            }
        } else {
            result.notImplemented();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The separator appended to the base keeps
     * "/data/game2/a" from counting as inside "/data/game", and an IOException during
     * canonicalization counts as outside.
     */
    private boolean isInsideGameFolder(String path) {
        try {
            String basePath = new File(gameFloder, "").getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.equals(basePath)) {
                return true;
            }
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @NonNull
    private String getNameFromUrl(String url) {
        // With no '/', lastIndexOf gives -1 and adding one gives 0, so the whole url is returned.
        // Everything after the last '/', including any query text, stays in the name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 生成随机字符串
     *
     * @param length 长度
     */
    private String getRandomString(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // 62 is the alphabet's length, so every index picks one of its characters.
            int number = random.nextInt(62);
            sb.append(alphabet.charAt(number));
        }
        return sb.append(System.currentTimeMillis()).toString();
    }

    /**
     * 确保文件路径存在，文件可创建
     */
    private void ensureExistDir(File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    @Override
    public void onDestroy() {

    }

    public void setFloder(String gameFloder, String gameTmpFloder) {
        this.gameFloder = gameFloder;
        this.gameTmpFloder = gameTmpFloder;
    }
}
