package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

/**
 * 广告下载记录的读写
 */
public final class DownloadDao {
    private static volatile DownloadDao sInstance;
    private final BaseDBHelper mHelper;

    private DownloadDao(BaseDBHelper helper) {
        mHelper = helper;
    }

    public static DownloadDao getInstance(BaseDBHelper helper) {
        if (sInstance == null) {
            synchronized (DownloadDao.class) {
                if (sInstance == null) {
                    sInstance = new DownloadDao(helper);
                }
            }
        }
        return sInstance;
    }

    /**
     * 新增一条记录（迁移旧记录用），返回行号，失败为 -1
     */
    public synchronized long insert(AdDownloadBean bean) {
        if (bean == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("type", bean.type);
        values.put("uniqueId", bean.uniqueId);
        values.put("downloadId", bean.downloadId);
        values.put("downloadUrl", bean.downloadUrl);
        values.put("path", bean.path);
        values.put("state", bean.state);
        values.put("downloadTime", bean.downloadTime);
        values.put("startDownloadUrl", bean.startDownloadUrl);
        values.put("downloadedUrl", bean.downloadedUrl);
        values.put("startInstallUrl", bean.startInstallUrl);
        values.put("installedUrl", bean.installedUrl);
        return mHelper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    /**
     * 开始下载时新增一条记录，监测链接取自 callbackBean，返回行号，失败为 -1
     */
    public synchronized long insert(int type, String uniqueId, long downloadId, String downloadUrl, String path, SystemDownloadBean callbackBean) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("uniqueId", uniqueId);
        values.put("downloadId", downloadId);
        values.put("downloadUrl", downloadUrl);
        values.put("path", path);
        values.put("state", 0);
        values.put("downloadTime", System.currentTimeMillis());
        if (callbackBean != null) {
            values.put("startDownloadUrl", callbackBean.getStartDownloadUrl());
            values.put("downloadedUrl", callbackBean.getDownloadedUrl());
            values.put("startInstallUrl", callbackBean.getStartInstallUrl());
            values.put("installedUrl", callbackBean.getInstalledUrl());
        }
        return mHelper.getWritableDatabase().insert(BaseDBHelper.TABLE_DOWNLOAD, null, values);
    }

    /**
     * 最近一条记录：有 uniqueId 时按 uniqueId 查，否则按下载链接查；没有时为 null
     */
    public synchronized AdDownloadBean queryAdDownloadBean(int type, String uniqueId, String downloadUrl) {
        String where;
        String arg;
        if (TextUtils.isEmpty(uniqueId)) {
            where = "type = ? AND downloadUrl = ?";
            arg = downloadUrl == null ? "" : downloadUrl;
        } else {
            where = "type = ? AND uniqueId = ?";
            arg = uniqueId;
        }
        try (Cursor cursor = mHelper.getReadableDatabase().query(BaseDBHelper.TABLE_DOWNLOAD, null, where,
                new String[]{String.valueOf(type), arg}, null, null, "_id DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AdDownloadBean bean = new AdDownloadBean();
            bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("uniqueId"));
            bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("downloadId"));
            bean.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"));
            bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            bean.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            bean.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("downloadTime"));
            bean.startDownloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("startDownloadUrl"));
            bean.downloadedUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadedUrl"));
            bean.startInstallUrl = cursor.getString(cursor.getColumnIndexOrThrow("startInstallUrl"));
            bean.installedUrl = cursor.getString(cursor.getColumnIndexOrThrow("installedUrl"));
            return bean;
        }
    }

    /**
     * 按行号更新，返回更新的行数
     */
    public synchronized int updateAdDownloadBeanWithPk(long rowId, ContentValues values) {
        if (values == null || values.size() == 0) {
            return 0;
        }
        return mHelper.getWritableDatabase().update(BaseDBHelper.TABLE_DOWNLOAD, values, "_id = ?",
                new String[]{String.valueOf(rowId)});
    }
}
