package com.ralbetec.android.db.table.port;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库模块建库与升级时的回调。
 */
public interface IDatabaseListener {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(int oldVersion, int newVersion);
}
