package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * 系统下载广播：应用下载完成后拉起安装，点击通知时打开系统下载列表。
 */
public class SystemDownloadReceiver extends BroadcastReceiver {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            LogUtil.i(() -> "SystemDownloadReceiver complete: " + downloadId);
            if (DownloadUtil.queryDownloadState(context, downloadId) != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
            DownloadManager dm = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            try (Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId))) {
                if (cursor != null && cursor.moveToFirst()) {
                    String mime = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE));
                    String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    // Only app packages are installed; preloaded videos just stay on disk.
                    if (APK_MIME.equals(mime) && localUri != null) {
                        DownloadUtil.install(context, Uri.parse(localUri).getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            try {
                Intent list = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                list.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
