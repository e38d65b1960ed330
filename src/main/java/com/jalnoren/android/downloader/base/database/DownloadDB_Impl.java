package com.jalnoren.android.downloader.base.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room implementation of {@link DownloadDB}, in the form Room's annotation processor generates
 * (this build runs no annotation processor). The schema follows the two entities field by field.
 */
public final class DownloadDB_Impl extends DownloadDB {

    static final String CREATE_DOWNLOAD_RECORD = "CREATE TABLE IF NOT EXISTS `DownloadRecord` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, "
            + "`taskGroupId` INTEGER NOT NULL, `url` TEXT NOT NULL, `standbyUrlListString` TEXT NOT NULL, "
            + "`path` TEXT NOT NULL, `md5` TEXT NOT NULL, `retryCount` INTEGER NOT NULL, "
            + "`fileName` TEXT NOT NULL, `state` INTEGER NOT NULL, `tag` TEXT NOT NULL, "
            + "`groupTag` TEXT NOT NULL, `priority` INTEGER NOT NULL, `downloaderKey` TEXT NOT NULL)";

    static final String CREATE_PENDING_TASK_RECORD = "CREATE TABLE IF NOT EXISTS `PendingTaskRecord` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `urlRequestKey` TEXT NOT NULL, "
            + "`paramMapString` TEXT NOT NULL, `path` TEXT NOT NULL, `md5` TEXT NOT NULL, "
            + "`retryCount` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `tag` TEXT NOT NULL, "
            + "`priority` INTEGER NOT NULL, `downloaderKey` TEXT NOT NULL, `isPause` INTEGER NOT NULL)";

    /** Changes whenever the schema above changes; Room refuses a database made with another. */
    private static final String IDENTITY_HASH = "jalnoren-download-db-1";

    private volatile DownloadRecordDao downloadRecordDao;
    private volatile PendingTaskRecordDao pendingTaskRecordDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(CREATE_DOWNLOAD_RECORD);
                db.execSQL(CREATE_PENDING_TASK_RECORD);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `DownloadRecord`");
                db.execSQL("DROP TABLE IF EXISTS `PendingTaskRecord`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "DownloadRecord", "PendingTaskRecord");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `DownloadRecord`");
            db.execSQL("DELETE FROM `PendingTaskRecord`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadRecordDao downloadRecordDao() {
        if (downloadRecordDao == null) {
            synchronized (this) {
                if (downloadRecordDao == null) {
                    downloadRecordDao = new DownloadRecordDao_Impl(this);
                }
            }
        }
        return downloadRecordDao;
    }

    @Override
    public PendingTaskRecordDao pendingTaskRecordDao() {
        if (pendingTaskRecordDao == null) {
            synchronized (this) {
                if (pendingTaskRecordDao == null) {
                    pendingTaskRecordDao = new PendingTaskRecordDao_Impl(this);
                }
            }
        }
        return pendingTaskRecordDao;
    }
}
