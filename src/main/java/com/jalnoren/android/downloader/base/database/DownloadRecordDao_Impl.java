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
 * Room implementation of {@link DownloadRecordDao}, in the form Room's annotation processor
 * generates.
 */
public final class DownloadRecordDao_Impl implements DownloadRecordDao {

    private static final String COLUMNS = "`id`,`taskId`,`taskGroupId`,`url`,`standbyUrlListString`,`path`,"
            + "`md5`,`retryCount`,`fileName`,`state`,`tag`,`groupTag`,`priority`,`downloaderKey`";

    private final RoomDatabase db;
    private final EntityInsertionAdapter<DownloadRecordBean> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<DownloadRecordBean> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<DownloadRecordBean> updateAdapter;

    public DownloadRecordDao_Impl(@NonNull RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `DownloadRecord` (" + COLUMNS
                        + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, DownloadRecordBean entity) {
                bindRecord(statement, entity);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "DELETE FROM `DownloadRecord` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, DownloadRecordBean entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadRecordBean>(db) {
            @NonNull
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `DownloadRecord` SET `id` = ?,`taskId` = ?,`taskGroupId` = ?,`url` = ?,"
                        + "`standbyUrlListString` = ?,`path` = ?,`md5` = ?,`retryCount` = ?,`fileName` = ?,"
                        + "`state` = ?,`tag` = ?,`groupTag` = ?,`priority` = ?,`downloaderKey` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, DownloadRecordBean entity) {
                bindRecord(statement, entity);
                statement.bindLong(15, entity.getId());
            }
        };
    }

    private static void bindRecord(SupportSQLiteStatement statement, DownloadRecordBean entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTaskId());
        statement.bindLong(3, entity.getTaskGroupId());
        statement.bindString(4, entity.getUrl());
        statement.bindString(5, entity.getStandbyUrlListString());
        statement.bindString(6, entity.getPath());
        statement.bindString(7, entity.getMd5());
        statement.bindLong(8, entity.getRetryCount());
        statement.bindString(9, entity.getFileName());
        statement.bindLong(10, entity.getState());
        statement.bindString(11, entity.getTag());
        statement.bindString(12, entity.getGroupTag());
        statement.bindLong(13, entity.getPriority());
        statement.bindString(14, entity.getDownloaderKey());
    }

    @Override
    public void insertDownloadRecords(DownloadRecordBean... recordBean) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(recordBean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertDownloadRecordList(List<DownloadRecordBean> recordBeanList) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(recordBeanList);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int deleteDownloadRecords(DownloadRecordBean... recordBean) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int rows = deletionAdapter.handleMultiple(recordBean);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int updateDownloadRecords(DownloadRecordBean... recordBean) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            int rows = updateAdapter.handleMultiple(recordBean);
            db.setTransactionSuccessful();
            return rows;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<DownloadRecordBean> getRecordsByTaskGroupId(long taskGroupId) {
        return queryList("SELECT * FROM DownloadRecord WHERE taskGroupId = ?", taskGroupId);
    }

    @Override
    public List<DownloadRecordBean> getRecordsByState(int state) {
        return queryList("SELECT * FROM DownloadRecord WHERE state = ?", state);
    }

    @Override
    public DownloadRecordBean getRecordByTaskId(long taskId) {
        List<DownloadRecordBean> records = queryList("SELECT * FROM DownloadRecord WHERE taskId = ?", taskId);
        return records.isEmpty() ? null : records.get(0);
    }

    private List<DownloadRecordBean> queryList(String sql, long arg) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, arg);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            List<DownloadRecordBean> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new DownloadRecordBean(
                        cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("taskId")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("taskGroupId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("standbyUrlListString")),
                        cursor.getString(cursor.getColumnIndexOrThrow("path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("md5")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("retryCount")),
                        cursor.getString(cursor.getColumnIndexOrThrow("fileName")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("state")),
                        cursor.getString(cursor.getColumnIndexOrThrow("tag")),
                        cursor.getString(cursor.getColumnIndexOrThrow("groupTag")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("priority")),
                        cursor.getString(cursor.getColumnIndexOrThrow("downloaderKey"))));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
