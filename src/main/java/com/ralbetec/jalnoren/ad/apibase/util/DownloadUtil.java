package com.ralbetec.jalnoren.ad.apibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 系统下载器（DownloadManager）下载应用或视频，下载记录存在 DownloadDao 中。
 */
public class DownloadUtil {

    private static final String EXTENSION_APK = ".apk";

    private static final String EXTENSION_VIDEO = ".mp4";

    /**
     * True from the moment a download confirmation is shown until it is confirmed or cancelled.
     */
    private static volatile boolean sDialogShowing;

    /**
     * 由应用层提供的下载确认框（如六要素确认框）；不提供时使用系统对话框确认。
     */
    public interface IConfirming {
        void confirming(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface, boolean isDownloadWindow);
    }

    public static boolean isDialogShowing() {
        return sDialogShowing;
    }

    /**
     * 开始本地下载，不弹确认框的回调
     */
    public static void startDownload(Context context, SystemDownloadBean systemDownloadBean) {
        startDownload(context, systemDownloadBean, null, false, null);
    }

    /**
     * 开始本地下载：正在下载时只提示，已下载完成且文件还在时直接安装，否则（确认后）下载。
     */
    public static void startDownload(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface,
                                     boolean isDownloadWindow, IConfirming confirming) {
        if (!isCanDownload(context, systemDownloadBean)) {
            return;
        }
        AdDownloadBean adDownloadBean = null;
        try {
            adDownloadBean = DownloadDao.getInstance(BaseDBHelper.getInstance(context))
                    .queryAdDownloadBean(systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adDownloadBean != null) {
            switch (queryDownloadState(context, adDownloadBean.downloadId)) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    showToast(context, "下载中...");
                    if (downloadDialogInterface != null) {
                        downloadDialogInterface.onConfirm();
                    }
                    return;
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (!TextUtils.isEmpty(adDownloadBean.path) && new File(adDownloadBean.path).exists()) {
                        if (1 != systemDownloadBean.getType()) {
                            install(context, adDownloadBean.path);
                        }
                        if (downloadDialogInterface != null) {
                            downloadDialogInterface.onConfirm();
                        }
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        download(context, systemDownloadBean, downloadDialogInterface, isDownloadWindow, confirming);
    }

    private static void download(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface downloadDialogInterface,
                                 boolean isDownloadWindow, IConfirming confirming) {
        if (!systemDownloadBean.isDownloadConfirm()) {
            if (downloadDialogInterface != null) {
                downloadDialogInterface.onConfirm();
            }
            downloading(context, systemDownloadBean);
            return;
        }
        // The dialog interface is wrapped so the showing flag clears on either answer.
        DownloadDialogInterface tracked = new DownloadDialogInterface() {
            @Override
            public void onShow() {
                sDialogShowing = true;
                if (downloadDialogInterface != null) {
                    downloadDialogInterface.onShow();
                }
            }

            @Override
            public void onConfirm() {
                sDialogShowing = false;
                if (downloadDialogInterface != null) {
                    downloadDialogInterface.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                sDialogShowing = false;
                if (downloadDialogInterface != null) {
                    downloadDialogInterface.onCancel();
                }
            }
        };
        if (confirming != null) {
            // The app's dialog starts the download itself (downloading) when the user confirms.
            tracked.onShow();
            confirming.confirming(context, systemDownloadBean, tracked, isDownloadWindow);
            return;
        }
        showConfirmDialog(context, systemDownloadBean, tracked);
    }

    private static void showConfirmDialog(Context context, SystemDownloadBean systemDownloadBean, DownloadDialogInterface tracked) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            // No window to show a dialog in: the download is not started without a confirmation.
            LogUtil.e(() -> "DownloadUtil confirm dialog needs an Activity context");
            tracked.onCancel();
            return;
        }
        String name = systemDownloadBean.getName();
        String message = !TextUtils.isEmpty(name) ? "确认下载\"" + name + "\"应用?" : "确认下载该应用?";
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (d, which) -> {
            tracked.onConfirm();
            if (!TextUtils.isEmpty(name)) {
                showToast(context, "开始下载 " + name);
            }
            downloading(context, systemDownloadBean);
            d.dismiss();
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (d, which) -> {
            tracked.onCancel();
            d.dismiss();
        });
        dialog.setCancelable(false);
        tracked.onShow();
        dialog.show();
    }

    /**
     * 交给系统下载器下载，并记录到 DownloadDao
     */
    public static void downloading(Context context, SystemDownloadBean systemDownloadBean) {
        if (!isCanDownload(context)) {
            showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String url = systemDownloadBean.getUrl();
            String name = TextUtils.isEmpty(systemDownloadBean.getName()) ? String.valueOf(System.currentTimeMillis()) : systemDownloadBean.getName();
            String extension = 1 == systemDownloadBean.getType() ? EXTENSION_VIDEO : EXTENSION_APK;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(systemDownloadBean.isShowNotification()
                    ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            String uniqueId = systemDownloadBean.getUniqueId();
            File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String filePath = dir + "/" + md5(TextUtils.isEmpty(uniqueId) ? name : uniqueId) + extension;
            request.setDestinationUri(Uri.fromFile(new File(filePath)));
            request.setTitle(name + extension);
            if (!TextUtils.isEmpty(systemDownloadBean.getDesc())) {
                request.setDescription(systemDownloadBean.getDesc());
            }
            if (1 != systemDownloadBean.getType()) {
                request.setMimeType("application/vnd.android.package-archive");
            }
            DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadId = dm.enqueue(request);
            LogUtil.i(() -> "DownloadUtil downloadId: " + downloadId);
            Context appContext = context.getApplicationContext();
            ThreadHelper.postWorkThread(() -> DownloadDao.getInstance(BaseDBHelper.getInstance(appContext))
                    .insert(systemDownloadBean.getType(), uniqueId, downloadId, url, filePath, systemDownloadBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装下载好的应用
     */
    public static void install(Context context, String installPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(installPath);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(),
                        context.getApplicationContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * 查询系统下载器中的下载状态（DownloadManager.STATUS_*），查不到时为 STATUS_FAILED
     */
    public static int queryDownloadState(Context context, long downloadId) {
        int state = DownloadManager.STATUS_FAILED;
        Cursor cursor = null;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * 系统下载器是否可用
     */
    public static boolean isCanDownload(Context context) {
        try {
            int state = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return !(state == 2 || state == 3 || state == 4);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isCanDownload(Context context, SystemDownloadBean systemDownloadBean) {
        if (systemDownloadBean == null || TextUtils.isEmpty(systemDownloadBean.getUrl())) {
            showToast(context, "下载链接不正确");
            return false;
        }
        if (systemDownloadBean.getUniqueId() == null) {
            systemDownloadBean.setUniqueId("");
        }
        return true;
    }

    private static String md5(String data) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(data.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void showToast(Context context, String text) {
        ThreadHelper.postUiThread(() -> Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
