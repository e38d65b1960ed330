package com.jalnoren.aiolos.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnoren.aiolos.log.AiolosLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of records waiting for upload. A record stays until an upload of it is accepted.
 */
public class DatabaseManager2 {
    private static final String DB_NAME = "aiolos_records.db";
    private static final String TABLE = "records";
    private static final DatabaseManager2 INSTANCE = new DatabaseManager2();

    private SQLiteOpenHelper helper;

    public static DatabaseManager2 getInstance() {
        return INSTANCE;
    }

    /** One stored record: its row id and its JSON text. */
    public static class Record {
        public final long id;
        public final String body;

        Record(long id, String body) {
            this.id = id;
            this.body = body;
        }
    }

    /**
     * Opens the store of this context. A second call with another context closes the first store.
     */
    public synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized boolean isDatabaseReady() {
        return helper != null;
    }

    /**
     * Returns the new row id, or -1 when the store is not open or the write failed.
     */
    public synchronized long insert(String body) {
        if (helper == null) {
            AiolosLogger.log("数据库未初始化，丢弃记录");
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("body", body);
        try {
            return helper.getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            AiolosLogger.logWarning("记录写入失败:" + e);
            return -1;
        }
    }

    /**
     * The oldest records first, at most limit of them.
     */
    public synchronized List<Record> query(int limit) {
        List<Record> records = new ArrayList<>();
        if (helper == null) {
            return records;
        }
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "body"},
                null, null, null, null, "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return records;
    }

    public synchronized void delete(List<Record> records) {
        if (helper == null || records.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Record record : records) {
                db.delete(TABLE, "id = ?", new String[]{String.valueOf(record.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized long count() {
        if (helper == null) {
            return 0;
        }
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
