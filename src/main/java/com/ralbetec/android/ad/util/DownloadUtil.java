/*
 * Starts APK or video downloads through the system DownloadManager and installs finished APKs.
 * Both public startDownload overloads validate the bean, look up an earlier download record, and
 * check its state with queryDownloadState. Depending on that state they install the existing file,
 * report that the download is in progress, or start a new download. The dialog overload routes
 * through download, which can ask for confirmation first, before reaching downloading. downloading
 * enqueues the request, stores a database row with the download id, path and report URLs, and
 * reports the start URL.
 */
package com.ralbetec.android.ad.util;

import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;

import com.ralbetec.android.base.util.L;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.interfaces.CommonDialogInterface;
import com.ralbetec.android.ad.interfaces.DownloadDialogInterface;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * All members are static and hold no state, so every call works only from its Context and bean
 * arguments.
 */
public class DownloadUtil {

    /**
     * Used for the file name and notification title whenever the bean's type is anything other
     * than 1.
     */
    private static final String EXTENSION_APK = ".apk";

    /**
     * Used only when the bean's type equals 1.
     */
    private static final String EXTENSION_VIDEO = ".mp4";

    /**
     * bytes转16进制
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes exactly two lowercase hex digits, with negative bytes taken as
            // unsigned: -1 gives "ff" and 10 gives "0a". A 16-byte MD5 digest therefore yields a
            // 32-character string.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 下载
     */
    private static void download(final Context context, final SystemDownloadBean systemDownloadBean, final AlertDialog alertDialog, final DownloadDialogInterface downloadDialogInterface, final boolean isDownloadWindow) {
        final String name = systemDownloadBean.getName();
        // When confirmation is requested, the download starts only from the dialog's onConfirm.
        // Cancelling notifies the listener and enqueues nothing.
        if (systemDownloadBean.isDownloadConfirm()) {
            //弹框提示
            String downloadPromptDialogString = !TextUtils.isEmpty(name) ? "确认下载\"" + name + "\"应用?" : "确认下载该应用?";
            if (!TextUtils.isEmpty(systemDownloadBean.getDownloadDialogTitle())) {
                // The title must split into at least two comma-separated parts to replace the
                // default prompt. For example, "Foo,12MB" produces a prompt naming Foo followed by
                // (12MB). Any parts after the second are ignored.
                String[] eventTemp = systemDownloadBean.getDownloadDialogTitle().split(",");
                if (1 < eventTemp.length) {
                    downloadPromptDialogString = "确认下载\"" + eventTemp[0] + "\"应用?(" + eventTemp[1] + ")";
                }
            }
            CommonDialogUtil.showDialog(context, downloadPromptDialogString, alertDialog, new CommonDialogInterface() {
                @Override
                public void onCancel() {
                    if (null != downloadDialogInterface) {
                        downloadDialogInterface.onCancel();
                    }
                }

                @Override
                public void onConfirm() {
                    // The listener hears onConfirm before the request is enqueued, so it is told
                    // even if downloading later bails out.
                    if (null != downloadDialogInterface) {
                        downloadDialogInterface.onConfirm();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        showToast(context, "开始下载 " + name);
                    }
                    downloading(context, systemDownloadBean);
                }

                @Override
                public void onDismiss() {
                }
            }, isDownloadWindow);
        } else {
            // Without confirmation, the steps are the same as the dialog's onConfirm path: notify
            // the listener, show the toast, then enqueue.
            if (null != downloadDialogInterface) {
                downloadDialogInterface.onConfirm();
            }
            if (!TextUtils.isEmpty(name)) {
                showToast(context, "开始下载 " + name);
            }
            downloading(context, systemDownloadBean);
        }
    }

    /**
     * 下载中
     * 下载状态集合（上报使用）StartDownloadUrl->DownloadedUrl
     */
    private static void downloading(Context context, SystemDownloadBean systemDownloadBean) {
        // Checks that the system downloads provider is enabled before building any request.
        if (!isCanDownload(context)) {
            showToast(context, "系统没有下载器，无法下载");
            return;
        }
        try {
            String startDownloadUrl = systemDownloadBean.getUrl();
            // An empty name is replaced by the current time in milliseconds, which then serves as
            // the title and as the hash input when there is no uniqueId.
            String name = TextUtils.isEmpty(systemDownloadBean.getName()) ? String.valueOf(System.currentTimeMillis()) : systemDownloadBean.getName();
            //创建下载请求
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(startDownloadUrl));
            //是否显示通知
            if (systemDownloadBean.isShowNotification()) {
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            String uniqueId = systemDownloadBean.getUniqueId();
            // Hashing the uniqueId, or the name when it is empty, gives a stable file name, so the
            // same id always maps to the same path.
            String md5Encrypt = md5Encrypt(TextUtils.isEmpty(uniqueId) ? name : uniqueId);
            //设置下载路径、文件名
            String filePath = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + md5Encrypt + (1 == systemDownloadBean.getType() ? EXTENSION_VIDEO : EXTENSION_APK);
            //如果SD卡可用
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //设置文件存放路径
                down.setDestinationUri(Uri.fromFile(new File(filePath)));
            } else {
                // When storage is not mounted, only a toast is shown and no destination is set,
                // but the request is still enqueued.
                showToast(context, "当前SD卡不能用");
            }
            //设置Notification的标题
            down.setTitle(name + (1 == systemDownloadBean.getType() ? EXTENSION_VIDEO : EXTENSION_APK));
            //设置此次下载的描述
            down.setDescription(systemDownloadBean.getDesc());
            //设置MIME的TYPE
            down.setMimeType("application/vnd.android.package-archive");
            //获取下载任务的ID
            DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // The returned id is the key that queryDownloadState uses later to read this
            // download's status.
            long downloadId = dm.enqueue(down);
            L.e("BbAd", "downloadId: " + downloadId);

            // This row keeps the download id and file path together with the report URLs.
            // startDownload reads the id and path back from the stored AdDownloadBean.
            ContentValues contentValues = new ContentValues();
            contentValues.put("type", systemDownloadBean.getType());
            contentValues.put("uniqueId", uniqueId);
            contentValues.put("downloadId", downloadId);
            contentValues.put("downloadUrl", startDownloadUrl);
            contentValues.put("path", filePath);
            contentValues.put("downloadTime", System.currentTimeMillis());
            contentValues.put("startDownloadUrl", systemDownloadBean.getStartDownloadUrl());
            contentValues.put("downloadedUrl", systemDownloadBean.getDownloadedUrl());
            contentValues.put("startInstallUrl", systemDownloadBean.getStartInstallUrl());
            contentValues.put("installedUrl", systemDownloadBean.getInstalledUrl());
            AdDatabaseHelper.getInstance(context.getApplicationContext()).insert(AdDownloadBean.class, contentValues);

            // The start-download report is sent only after both the enqueue and the insert
            // succeed.
            ReportUtil.reportAd(systemDownloadBean.getStartDownloadUrl());
        } catch (Exception e) {
            // Any failure in the steps above is only printed. No toast is shown and no listener is
            // told.
            e.printStackTrace();
        }
    }

    /**
     * 获取MIME类型
     */
    private static String getMIMEType(File file) {
        String type;
        String name = file.getName();
        // Takes the text after the last dot and lowercases it, so "a.APK" gives "apk". A name with
        // no dot yields the whole name, because lastIndexOf returns -1.
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // MimeTypeMap returns null when the extension is unknown.
        type = mimeTypeMap.getMimeTypeFromExtension(end);
        return type;
    }

    /**
     * 安装
     */
    public static void install(Context context, String installPath) {
        //安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(installPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));
        }
        try {
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(context, "没有找到打开此类文件的程序");
        }
    }

    /**
     * 是否有下载程序
     */
    public static boolean isCanDownload(Context context) {
        int state;
        try {
            // A missing package or any other exception counts as "cannot download".
            state = context.getApplicationContext().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The values 2, 3 and 4 are PackageManager's disabled, disabled-by-user and
        // disabled-until-used states. Enabled or default states allow downloading.
        return !(state == 2 || state == 3 || state == 4);
    }

    /**
     * MD5加密
     */
    private static String md5Encrypt(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that encoding for
            // non-ASCII input.
            byte[] bytes = digest.digest(data.getBytes());
            return bytesToHexString(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 查询应用下载状态
     *
     * @return 下载的状态
     * DownloadManager.STATUS_SUCCESSFUL 下载成功
     * DownloadManager.STATUS_FAILED 下载失败
     * DownloadManager.STATUS_PAUSED 下载暂停
     * DownloadManager.STATUS_PENDING 等待下载
     * DownloadManager.STATUS_RUNNING 正在下载
     */
    public static int queryDownloadState(Context context, long downloadId) {
        // Stays STATUS_FAILED when the id has no row or the query throws, so callers treat an
        // unknown download as one to start again.
        int state = DownloadManager.STATUS_FAILED;
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        //设置查询条件
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //获取状态列的值
                state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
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
     * 弹出提示
     */
    private static void showToast(Context context, String message) {
        // Posting to the main looper lets background threads show toasts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始本地下载
     */
    public static void startDownload(final Context context, SystemDownloadBean systemDownloadBean) {
        // Returns false only when the bean is null or its URL is empty. The other branches merely
        // fill in empty fields.
        if (!isCanDownload(context, systemDownloadBean)) {
            return;
        }

        // The record is looked up by type, uniqueId and URL to find an earlier download of the
        // same item.
        AdDownloadBean adDownloadBean = AdDownloadUtil.queryAdDownloadBean(context, systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
        if (null != adDownloadBean) {
            // 查询下载状态
            int downloadState = queryDownloadState(context, adDownloadBean.getDownloadId());
            switch (downloadState) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    // A successful earlier download is reused only while its file still exists. In
                    // that case this overload neither installs nor notifies.
                    if (!(new File(adDownloadBean.getPath())).exists()) {
                        downloading(context, systemDownloadBean);
                    }
                    break;
                default:
                    // Pending, running, paused and failed states all enqueue a new request here,
                    // unlike the dialog overload.
                    downloading(context, systemDownloadBean);
                    break;
            }
        } else {
            downloading(context, systemDownloadBean);
        }
    }

    private static boolean isCanDownload(Context context, SystemDownloadBean systemDownloadBean) {
        boolean isCanDownload = true;
        // The if/else-if chain normalizes at most one empty field per call, checked in the order
        // uniqueId, name, desc.
        if (null == systemDownloadBean || TextUtils.isEmpty(systemDownloadBean.getUrl())) {
            showToast(context, "下载链接不正确");
            isCanDownload = false;
        } else if (TextUtils.isEmpty(systemDownloadBean.getUniqueId())) {
            systemDownloadBean.setUniqueId("");
        } else if (TextUtils.isEmpty(systemDownloadBean.getName())) {
            systemDownloadBean.setName("");
        } else if (TextUtils.isEmpty(systemDownloadBean.getDesc())) {
            systemDownloadBean.setDesc("");
        }
        return isCanDownload;
    }

    /**
     * 开始本地下载
     */
    public static void startDownload(final Context context, SystemDownloadBean systemDownloadBean, final AlertDialog alertDialog, final DownloadDialogInterface downloadDialogInterface, boolean isDownloadWindow) {
        if (!isCanDownload(context, systemDownloadBean)) {
            return;
        }

        // Uses the same lookup as the other overload, but each state gets its own handling.
        AdDownloadBean adDownloadBean = AdDownloadUtil.queryAdDownloadBean(context, systemDownloadBean.getType(), systemDownloadBean.getUniqueId(), systemDownloadBean.getUrl());
        if (null != adDownloadBean) {
            // 查询下载状态
            int downloadState = queryDownloadState(context, adDownloadBean.getDownloadId());
            switch (downloadState) {
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    // The "downloading" toast appears only when a listener was given. Nothing new
                    // is enqueued for a download that is already in progress.
                    if (null != downloadDialogInterface) {
                        showToast(context, "下载中...");
                        downloadDialogInterface.onConfirm();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    File file = new File(adDownloadBean.getPath());
                    // Installs directly when the earlier download's file is still present, and
                    // otherwise downloads again, possibly through the confirmation dialog.
                    if (file.exists()) {
                        // 安装应用
                        install(context, adDownloadBean.getPath());
                        if (null != downloadDialogInterface) {
                            downloadDialogInterface.onConfirm();
                        }
                    } else {
                        // 开始下载
                        download(context, systemDownloadBean, alertDialog, downloadDialogInterface, isDownloadWindow);
                    }
                    break;
                default:
                    // 开始下载
                    download(context, systemDownloadBean, alertDialog, downloadDialogInterface, isDownloadWindow);
                    break;
            }
        } else {
            // 开始下载
            download(context, systemDownloadBean, alertDialog, downloadDialogInterface, isDownloadWindow);
        }
    }
}
