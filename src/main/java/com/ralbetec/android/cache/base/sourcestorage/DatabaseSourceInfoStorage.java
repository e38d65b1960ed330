/*
 * Persists SourceInfo records in one SQLite table, with one row per song name, through
 * SQLiteOpenHelper. save first calls get to see whether a row for the song name exists, then
 * either updates that row or inserts a new one. get queries by song name and maps the first
 * matching row back to a SourceInfo. onCreate builds the table when the database file is first
 * opened. onUpgrade throws, so raising DATABASE_VERSION fails on open unless onUpgrade is changed.
 */
package com.ralbetec.android.cache.base.sourcestorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.cache.base.source.SourceInfo;
import com.ralbetec.android.cache.base.utils.Preconditions;

class DatabaseSourceInfoStorage extends SQLiteOpenHelper implements SourceInfoStorage {

    private final static String TABLE_NAME = "SourceInfo";

    private final static String TB_COLUMN_ID = "_id";
    private final static String TB_COLUMN_SONG_NAME = "song_name";
    private final static String TB_COLUMN_URL = "url";
    private final static String TB_COLUMN_LENGTH = "length";
    private final static String TB_COLUMN_MIME = "mime";

    private final static String DATABASE_NAME = "BBAndroidVideoCache.db";
    private final static int DATABASE_VERSION = 1;
    /**
     * Projection used by get; toSourceInfo reads columns by name, so their order here does not
     * matter.
     */
    private static final String[] columns = {TB_COLUMN_ID, TB_COLUMN_SONG_NAME, TB_COLUMN_URL, TB_COLUMN_LENGTH, TB_COLUMN_MIME};

    DatabaseSourceInfoStorage(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Preconditions.checkNotNull(context);
    }

    private ContentValues toContentValues(SourceInfo sourceInfo) {
        ContentValues values = new ContentValues();
        values.put(TB_COLUMN_SONG_NAME, sourceInfo.songName);
        values.put(TB_COLUMN_URL, sourceInfo.url);
        // The length is stored in the INTEGER column and read back with getLong.
        values.put(TB_COLUMN_LENGTH, Long.valueOf(sourceInfo.length));
        values.put(TB_COLUMN_MIME, sourceInfo.mime);
        return values;
    }

    /**
     * Maps only the row the cursor is on, so the caller must position it first;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
     */
    private SourceInfo toSourceInfo(Cursor cursor) {
        return new SourceInfo(cursor.getString(cursor.getColumnIndexOrThrow(TB_COLUMN_SONG_NAME)),
                cursor.getString(cursor.getColumnIndexOrThrow(TB_COLUMN_URL)),
                cursor.getLong(cursor.getColumnIndexOrThrow(TB_COLUMN_LENGTH)),
                cursor.getString(cursor.getColumnIndexOrThrow(TB_COLUMN_MIME)));
    }

    @Override
    public void save(String songName, SourceInfo sourceInfo) {
        Preconditions.checkAllNotNull(songName, sourceInfo);
        // The table has no unique constraint on song_name, so this lookup is what keeps one row
        // per name. For example, the first save of "a" inserts a row, and a second save of "a"
        // updates it.
        boolean isAlreadyPut = get(songName) != null;
        ContentValues values = toContentValues(sourceInfo);
        if (isAlreadyPut) {
            String whereClause = TB_COLUMN_SONG_NAME + "=?";
            String[] whereArgs = {songName};
            // Rewrites every column except _id on all rows whose song_name equals the argument.
            getWritableDatabase().update(TABLE_NAME, values, whereClause, whereArgs);
        } else {
            getWritableDatabase().insert(TABLE_NAME, null, values);
        }
    }

    @Override
    public SourceInfo get(String songName) {
        Preconditions.checkNotNull(songName);
        Cursor cursor = null;
        SourceInfo sourceInfo = null;

        try {
            String selection = TB_COLUMN_SONG_NAME + "=?";
            String[] selectionArgs = {songName};
            cursor = getReadableDatabase().query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            // An empty result leaves sourceInfo null. If several rows match, only the first is
            // used.
            if (cursor != null && cursor.moveToFirst()) {
                sourceInfo = toSourceInfo(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sourceInfo;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Preconditions.checkNotNull(db);
        // song_name and url are NOT NULL, while mime and length may be null.
        String CREATE_TEST_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                TB_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                TB_COLUMN_SONG_NAME + " TEXT NOT NULL," +
                TB_COLUMN_URL + " TEXT NOT NULL," +
                TB_COLUMN_MIME + " TEXT," +
                TB_COLUMN_LENGTH + " INTEGER" +
                ");";
        db.execSQL(CREATE_TEST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The database version is fixed at 1, so this runs only if that constant is raised.
        throw new IllegalStateException("Should not be called. There is no any migration");
    }
}
