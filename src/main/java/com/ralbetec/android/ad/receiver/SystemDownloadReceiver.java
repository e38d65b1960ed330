/*
 * Handles two download-manager broadcasts. On completion it scans the local download table for the
 * row whose stored id equals the finished download and whose file still exists. For any type other
 * than 1 it reports the row's downloaded URL, installs the file from its path and then reports the
 * start-install URL; type 1 is only logged. A click on the download notification opens the
 * system's list of downloads.
 */
package com.ralbetec.android.ad.receiver;

import com.ralbetec.android.base.util.L;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.ad.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ReportUtil;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.io.File;

/**
 * 系统下载广播
 */
public class SystemDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                //跳转安装
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                L.e("BbAd", "\u4e0b\u8f7d\u5b8c\u6210: " + downloadId);

                Cursor cursor = null;
                try {
                    // All rows are read with no selection, and the loop picks the matching
                    // download in Java, so each broadcast costs a full scan of the table.
                    cursor = BaseDBHelper.getInstance(context).getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD, null, null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int typeIndex = cursor.getColumnIndex("type");
                            int type = cursor.getInt(typeIndex);

                            int downloadedIndex = cursor.getColumnIndex("downloadId");
                            long downloadedId = cursor.getLong(downloadedIndex);

                            int pathIndex = cursor.getColumnIndex("path");
                            String path = cursor.getString(pathIndex);

                            int downloadedIndex2 = cursor.getColumnIndex("downloadedUrl");
                            String downloadedUrl = cursor.getString(downloadedIndex2);

                            int urlIndex = cursor.getColumnIndex("startInstallUrl");
                            String startInstallUrl = cursor.getString(urlIndex);

                            // A row with the right id but an empty path or a deleted file is
                            // passed over, and the scan goes on to later rows.
                            if (downloadId == downloadedId && !TextUtils.isEmpty(path) && new File(path).exists()) {
                                // 类型 1 为预加载的视频广告，其余为待安装的应用
                                if (1 != type) {
                                    //下载完成上报
                                    ReportUtil.reportAd(downloadedUrl);
                                    // The install call sits between the two reports, so the
                                    // start-install URL is sent only after the install call
                                    // returns.
                                    L.e("BbAd", "开始安装: " + downloadId);
                                    DownloadUtil.install(context, path);
                                    //开始安装上报
                                    ReportUtil.reportAd(startInstallUrl);
                                } else {
                                    L.i("AdTest", "预加载视频广告成功");
                                    L.i("AdTest", "------------------------------------------------------------");
                                    L.e("BbAd", "预加载视频广告成功");
                                }

                                cursor.close();
                                // Leaves the do-while after the first match, so at most one row is
                                // handled per broadcast; the finally block still runs.
                                break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any failure while querying or reading columns ends the scan, so nothing is
                    // reported or installed for this broadcast.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                //打开下载列表
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW_DOWNLOADS");
                    // The flag is needed because the activity is started from a receiver's
                    // context, which is not an activity.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no activity handles the downloads action, the exception is caught and the
                    // click does nothing.
                    context.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
