package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.android.ad.bean.AdDownloadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读旧版本广告库的下载记录（只读），供迁移到 DownloadDao。
 */
public class OldDownloadDao {

    static final String DB_NAME = "ad_download.db";
    static final String TABLE = "AdDownloadBean";

    public static boolean exists(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        return file != null && file.exists();
    }

    /**
     * Empty when the old database or its table cannot be read.
     */
    public static List<AdDownloadBean> queryAll(Context context) {
        List<AdDownloadBean> list = new ArrayList<>();
        if (!exists(context)) {
            return list;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AdDownloadBean bean = new AdDownloadBean();
                bean.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                bean.uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("uniqueId"));
                bean.downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("downloadId"));
                bean.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"));
                bean.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
