package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告数据库：记录广告素材和应用的下载
 */
public class BaseDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jalnoren_ad_core.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "ad_download";
    private static volatile BaseDBHelper sInstance;

    private BaseDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static BaseDBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BaseDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new BaseDBHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER,"
                + "uniqueId TEXT,"
                + "downloadId INTEGER,"
                + "downloadUrl TEXT,"
                + "path TEXT,"
                + "state INTEGER,"
                + "downloadTime INTEGER,"
                + "startDownloadUrl TEXT,"
                + "downloadedUrl TEXT,"
                + "startInstallUrl TEXT,"
                + "installedUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
