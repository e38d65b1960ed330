package com.jalnoren.android.downloader.base.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link PendingTaskRecordDao}, in the form Room's annotation processor
 * generates.
 */
public final class PendingTaskRecordDao_Impl implements PendingTaskRecordDao {

    private final RoomDatabase db;
    private final EntityInsertionAdapter<PendingTaskRecordBean> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<PendingTaskRecordBean> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<PendingTaskRecordBean> updateAdapter;

    public PendingTaskRecordDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<PendingTaskRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `PendingTaskRecord` (`id`,`urlRequestKey`,`paramMapString`,`path`,"
                        + "`md5`,`retryCount`,`fileName`,`tag`,`priority`,`downloaderKey`,`isPause`) "
                        + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PendingTaskRecordBean entity) {
                bindRecord(statement, entity);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PendingTaskRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `PendingTaskRecord` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PendingTaskRecordBean entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PendingTaskRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `PendingTaskRecord` SET `id` = ?,`urlRequestKey` = ?,`paramMapString` = ?,"
                        + "`path` = ?,`md5` = ?,`retryCount` = ?,`fileName` = ?,`tag` = ?,`priority` = ?,"
                        + "`downloaderKey` = ?,`isPause` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, PendingTaskRecordBean entity) {
                bindRecord(statement, entity);
                statement.bindLong(12, entity.getId());
            }
        };
    }

    private static void bindRecord(SupportSQLiteStatement statement, PendingTaskRecordBean entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUrlRequestKey());
        statement.bindString(3, entity.getParamMapString());
        statement.bindString(4, entity.getPath());
        statement.bindString(5, entity.getMd5());
        statement.bindLong(6, entity.getRetryCount());
        statement.bindString(7, entity.getFileName());
        statement.bindString(8, entity.getTag());
        statement.bindLong(9, entity.getPriority());
        statement.bindString(10, entity.getDownloaderKey());
        statement.bindLong(11, entity.isPause() ? 1 : 0);
    }

    @Override
    public void insertPendingTasks(PendingTaskRecordBean... pendingTaskRecord) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(pendingTaskRecord);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int deletePendingTasks(PendingTaskRecordBean... pendingTaskRecord) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int rows = deletionAdapter.handleMultiple(pendingTaskRecord);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int updatePendingTasks(PendingTaskRecordBean... pendingTaskRecord) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int rows = updateAdapter.handleMultiple(pendingTaskRecord);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<PendingTaskRecordBean> getAllPendingTasks() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM PendingTaskRecord", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            List<PendingTaskRecordBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new PendingTaskRecordBean(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("urlRequestKey")),
                        cursor.getString(cursor.getColumnIndexOrThrow("paramMapString")),
                        cursor.getString(cursor.getColumnIndexOrThrow("path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("md5")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("retryCount")),
                        cursor.getString(cursor.getColumnIndexOrThrow("fileName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tag")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("priority")),
                        cursor.getString(cursor.getColumnIndexOrThrow("downloaderKey")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("isPause")) != 0));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
