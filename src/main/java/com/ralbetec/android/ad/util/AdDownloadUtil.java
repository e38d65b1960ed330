/*
 * Maintains the ad download records table through the AdDatabaseHelper singleton. It prunes type 1
 * records down to the last three rows the query returns and deletes their local files. It also
 * finds a record by platform unique id, or by download URL when no unique id is given, and updates
 * records by download id with values supplied by the caller.
 */
package com.ralbetec.android.ad.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.ad.db.AdDatabaseHelper;
import com.ralbetec.android.ad.bean.AdDownloadBean;

import java.io.File;

/**
 * 数据库工具类
 */
public class AdDownloadUtil {

    //----------------------------------------------------------------------------------------------

    /**
     * 只保留最新的3条广告视频下载记录，删除其余记录的本地文件和数据库数据
     */
    public static void deleteVideoMoreThan3(Context context) {
        // Only rows whose type matches 1 are considered for pruning.
        String where = "type like ?";
        String[] whereArgs = {String.valueOf(1)};
        long downloadTime = 0;
        Cursor cursor = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdDownloadBean.class, where, whereArgs);
            //从倒数第4条开始往前遍历
            if (cursor != null && 3 < cursor.getCount() && cursor.moveToPosition(cursor.getCount() - 4)) {
                // Starts at position count-4 and walks back to the first row. With 6 rows, files
                // at positions 2, 1 and 0 are deleted while positions 3, 4 and 5 are kept. With
                // three or fewer rows the condition fails and nothing is touched.
                do {
                    // The cutoff time is taken from the first row visited, position count-4. A
                    // stored 0 is skipped, so the next earlier row supplies the cutoff instead.
                    if (0 == downloadTime) {
                        downloadTime = cursor.getLong(cursor.getColumnIndex("downloadTime"));
                    }
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    // A row with an empty path has no file to delete but is still covered by the
                    // database delete below.
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            //删除本地文件
                            file.delete();
                        }
                    }
                } while (cursor.moveToPrevious());
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; if one occurs before a cutoff is read, no rows are
            // deleted.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // If no row was visited, downloadTime stays 0 and no database rows are deleted.
        if (0 != downloadTime) {
            //删除数据库数据
            where = "type like ? and downloadTime <= ?";
            // Deletes the type 1 rows with downloadTime up to the cutoff, which assumes the cursor
            // returned rows in rising downloadTime order.
            String[] args = {String.valueOf(1), String.valueOf(downloadTime)};
            AdDatabaseHelper.getInstance(context.getApplicationContext()).delete(AdDownloadBean.class, where, args);
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 查询广告下载记录
     *
     * @param context     上下文
     * @param adType      类型
     * @param uniqueId    广告平台申请的唯一值，为空时按下载链接查询
     * @param downloadUrl 下载链接
     */
    public static AdDownloadBean queryAdDownloadBean(Context context, int adType, String uniqueId, String downloadUrl) {
        // Matches by uniqueId by default. When uniqueId is empty, the where switches to
        // downloadUrl, and the uniqueId variable is reused to carry the URL as the second
        // argument.
        String where = "type like ? and uniqueId = ?";
        if (TextUtils.isEmpty(uniqueId)) {
            where = "type like ? and downloadUrl = ?";
            uniqueId = downloadUrl;
        }
        String[] whereArgs = {String.valueOf(adType), uniqueId};

        Cursor cursor = null;
        AdDownloadBean downloadBean = null;
        try {
            cursor = AdDatabaseHelper.getInstance(context.getApplicationContext()).query(AdDownloadBean.class, where, whereArgs);
            // When several rows match, the last one the cursor returns is used.
            if (cursor != null && cursor.moveToLast()) {
                downloadBean = new AdDownloadBean();
                //广告平台申请的唯一值
                downloadBean.setUniqueId(cursor.getString(cursor.getColumnIndex("uniqueId")));
                //下载的id
                downloadBean.setDownloadId(cursor.getLong(cursor.getColumnIndex("downloadId")));
                //下载链接
                downloadBean.setDownloadUrl(cursor.getString(cursor.getColumnIndex("downloadUrl")));
                //保存路径
                downloadBean.setPath(cursor.getString(cursor.getColumnIndex("path")));
                //开始下载上报URL
                downloadBean.setStartDownloadUrl(cursor.getString(cursor.getColumnIndex("startDownloadUrl")));
                //下载完成上报URL
                downloadBean.setDownloadedUrl(cursor.getString(cursor.getColumnIndex("downloadedUrl")));
                //开始安装上报URL
                downloadBean.setStartInstallUrl(cursor.getString(cursor.getColumnIndex("startInstallUrl")));
                //安装完成上报URL
                downloadBean.setInstalledUrl(cursor.getString(cursor.getColumnIndex("installedUrl")));
            }
        } catch (Exception e) {
            // A failed query is printed and reported as null, the same as no match.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when nothing matched; otherwise a bean with the ids, path and the four report URLs
        // filled in.
        return downloadBean;
    }

    /**
     * 更新广告素材下载
     *
     * @param context        上下文
     * @param downloadId     广告平台申请的下载唯一id
     * @param adDownloadBean 广告平台申请的下载或安装回调地址
     */
    public static void updateAdDownloadBean(Context context, long downloadId, ContentValues adDownloadBean) {
        // Every row with this downloadId gets the given values; which columns change depends
        // entirely on the caller's ContentValues.
        String where = "downloadId like ?";
        String[] whereArgs = {String.valueOf(downloadId)};
        AdDatabaseHelper.getInstance(context.getApplicationContext()).update(AdDownloadBean.class, adDownloadBean, where, whereArgs);
    }

    //----------------------------------------------------------------------------------------------

}
