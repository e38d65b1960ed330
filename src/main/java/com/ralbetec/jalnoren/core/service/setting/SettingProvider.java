/*
 * Keeps one row of app activity state in a local SQLite table and serves it through the content
 * provider interface, so any process can reach it by URI. The static helpers updateActivityState
 * and recordOutTime each follow the same cycle. They read the current row with queryActivityState,
 * delete every row, change the copy in memory, then insert it back, so the table holds at most one
 * row between calls. Both helpers are synchronized on the class, which orders calls inside one
 * process only. onCreate empties the table, so state never outlives the provider's process.
 */
package com.ralbetec.jalnoren.core.service.setting;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.core.BaseApplication;

/**
 * ContentProvider
 * 实现 Android 系统进程间通信
 *
 * 使用SQLite轻量级数据实现数据的管理,
 * 并对外提供crud接口实现对其的数据操作
 */

public class SettingProvider extends ContentProvider {

    /**
     * Opened writable in onCreate; every override reads and writes through it, so they all rely on
     * onCreate having run first.
     */
    private SQLiteDatabase database;

    private static class SettingDbHelper extends SQLiteOpenHelper {

        private SettingDbHelper(Context context) {
            // Database file name and schema version 4; raising the version makes SQLiteOpenHelper
            // run onUpgrade on next open.
            super(context, "SettingProviderDb", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sb =
                    " CREATE TABLE setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            " activityExistCount INTEGER NOT NULL, " +
                            " lastActivity TEXT NOT NULL, " +
                            " topActivity TEXT NOT NULL, " +
                            " outTime TEXT, " +
                            " blueFilter INTEGER NOT NULL);";

            db.execSQL(sb);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrades keep no data: whatever the old version, the table is dropped and rebuilt
            // empty.
            db.execSQL("DROP TABLE IF EXISTS setting");
            onCreate(db);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // The URI is not checked, so any insert lands in the setting table; SQLiteDatabase.insert
        // returns -1 on failure, and that -1 then becomes the appended id.
        long recordId = database.insert("setting", "", values);
        return ContentUris.withAppendedId(getSettingUri(), recordId);
    }


    @NonNull
    private static Uri getSettingUri() {
        return Uri.parse("content://" + BaseApplication.getContext().getPackageName() + ".provider.SettingProvider/setting");
    }

    /**
     * 将当前App的状态设置好并存入DB数据中
     *
     * @param context
     * @param shouldIncrement 是否添加前台状态的Activity的计数
     * @param lastActivity    当前的Activity名称，可以为空值
     * @param topActivity     栈顶的Activity名称，可以为空值
     */


    public static synchronized void updateActivityState(Context context, boolean shouldIncrement, String lastActivity, String topActivity) {
        // The old row is deleted before the new values are built, so the insert at the end leaves
        // exactly one row.
        ActivityState mSetting = queryActivityState(context);
        if (mSetting != null) {
            context.getContentResolver().delete(getSettingUri(), null, null);
        } else {
            mSetting = new ActivityState();
        }
        // Increment floors at 1 and decrement at 0: a count of 0 decremented stays 0, and a count
        // of 2 incremented becomes 3.
        if (shouldIncrement) {
            //正常的计数+1
            mSetting.setActivityExistCount(Math.max(1, mSetting.getActivityExistCount() + 1));
        } else {
            mSetting.setActivityExistCount(Math.max(0, mSetting.getActivityExistCount() - 1));
        }
        // A null lastActivity keeps the stored value, while any non-null value, an empty string
        // included, replaces it.
        if (lastActivity != null) {
            mSetting.setLastActivity(TextUtils.isEmpty(lastActivity) ? "" : lastActivity);
        }
        // A null or empty topActivity leaves the stored name untouched.
        if (!TextUtils.isEmpty(topActivity)) {
            mSetting.setTopActivity(topActivity);
        }

        // Out time is stamped only when the count has dropped to 0 and the package is not in the
        // foreground; otherwise the previous out time carries over unchanged.
        if (mSetting.getActivityExistCount() == 0 && !AppUtils.isAppForeground(context.getPackageName())) {
            //进入后台记录进入后台的时间
            mSetting.setOutTime(String.valueOf(System.currentTimeMillis()));
        }

        ContentValues values = new ContentValues();
        values.put("activityExistCount", mSetting.getActivityExistCount());
        values.put("lastActivity", mSetting.getLastActivity());
        values.put("topActivity", mSetting.getTopActivity());
        values.put("outTime", mSetting.getOutTime());
        values.put("blueFilter", mSetting.getBlueFilter());
        try {
            // Insert errors are printed and not rethrown, and by this point the old row has
            // already been deleted.
            context.getContentResolver().insert(getSettingUri(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录离开时间
     *
     * @param context 上下文信息
     */

    public static synchronized void recordOutTime(Context context) {
        // Reuses the stored row so that only outTime changes; count, names and blue filter keep
        // their values.
        ActivityState mSetting = queryActivityState(context);
        if (mSetting != null) {
            context.getContentResolver().delete(getSettingUri(), null, null);
        } else {
            mSetting = new ActivityState();
            // A fresh state gets empty names because lastActivity and topActivity are NOT NULL
            // columns.
            mSetting.setLastActivity("");
            mSetting.setTopActivity("");
        }
        // Stamped unconditionally here, unlike updateActivityState, which stamps it only when the
        // count reaches 0 in the background.
        mSetting.setOutTime(String.valueOf(System.currentTimeMillis()));

        ContentValues values = new ContentValues();
        values.put("activityExistCount", mSetting.getActivityExistCount());
        values.put("lastActivity", mSetting.getLastActivity());
        values.put("topActivity", mSetting.getTopActivity());
        values.put("outTime", mSetting.getOutTime());
        values.put("blueFilter", mSetting.getBlueFilter());
        try {
            context.getContentResolver().insert(getSettingUri(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询ActivityState
     *
     * @param context
     */


    public static ActivityState queryActivityState(Context context) {
        ActivityState mSetting = null;
        Cursor cursor = null;
        try {
            // Reads the first row only; returns null when the table is empty, the cursor is null
            // or any exception occurs, and both helpers treat null as no state yet.
            cursor = context.getContentResolver().query(getSettingUri(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mSetting = new ActivityState();
                mSetting.setActivityExistCount(cursor.getInt(cursor.getColumnIndex("activityExistCount")));
                mSetting.setLastActivity(cursor.getString(cursor.getColumnIndex("lastActivity")));
                mSetting.setTopActivity(cursor.getString(cursor.getColumnIndex("topActivity")));
                mSetting.setOutTime(cursor.getString(cursor.getColumnIndex("outTime")));
                mSetting.setBlueFilter(cursor.getInt(cursor.getColumnIndex("blueFilter")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return mSetting;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        SettingDbHelper dbHelper = new SettingDbHelper(context);
        // getWritableDatabase creates the file and table on first use, or runs onUpgrade when the
        // version has changed.
        database = dbHelper.getWritableDatabase();
        if (database != null) {
            try {
                // Clears state left by an earlier process so counts restart from zero; returns
                // false if the database is null or the delete throws.
                database.delete("setting", null, null);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Projection, selection, arguments and sort order are all ignored; the whole table is
        // always returned.
        return database.query("setting", null, null, null, null, null, null);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // No-op that always reports 0 rows; state changes go through delete followed by insert
        // instead.
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        try {
            // Selection is ignored: every row is deleted and the number removed is returned, or 0
            // if the delete throws.
            return database.delete("setting", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
