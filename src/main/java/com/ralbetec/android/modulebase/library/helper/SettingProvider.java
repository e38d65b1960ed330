/*
 * Keeps one row of activity-lifecycle state (live activity count, last and top activity names, an
 * out time and a blueFilter flag) in a one-table SQLite database, exposed as a ContentProvider and
 * written through static helpers that call it via ContentResolver. Each static setter reads the
 * current row with getSettingProviderBean, deletes every row, changes the bean and inserts a fresh
 * row, so writes made only through these helpers leave a single row. The provider methods ignore
 * the URI, projection, selection and sort arguments: query returns the whole table and delete
 * clears it. onCreate empties the table, so stored state lasts only as long as the provider's
 * process.
 */
package com.ralbetec.android.modulebase.library.helper;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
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

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;

/**
 * Desc:通过ContentResolver+ContentProvider共享数据
 */
public class SettingProvider extends ContentProvider {

    private static final String DATABASE_NAME = "SettingProviderDb";
    private static final String TABLE_NAME = "setting";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, discarding the stored row.
     */
    private static final int DATABASE_VERSION = 4;//数据库版本号
    /**
     * Column names here must match the ContentValues keys and getColumnIndex names used below;
     * outTime is the only nullable column, so every insert must carry non-null lastActivity and
     * topActivity.
     */
    private static final String CREATE_DB_TABLE = " CREATE TABLE " + TABLE_NAME +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " activityExistCount INTEGER NOT NULL, " +
            " lastActivity TEXT NOT NULL, " +
            " topActivity TEXT NOT NULL, " +
            " outTime TEXT, " +
            " blueFilter INTEGER NOT NULL);";

    /**
     * Helper class that actually creates and manages the provider's underlying data repository.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DB_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No migration: the old table and its data are dropped before the new schema is
            // created.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Opened in onCreate and shared by query, insert and delete.
     */
    private SQLiteDatabase db;

    /**
     * 获取本Provider的ContentProviderClient
     * @return ContentProviderClient
     */
    private static ContentProviderClient getContentProviderClient(Context context) {
        // Targets the same URI as the static helpers; the caller owns the returned client and has
        // to close it.
        return context.getContentResolver().acquireContentProviderClient(getUri());
    }

    /**
     * 获取在数据库存远程App当中的Activity生命周期监听相关数据
     * @param context
     * @return SettingProviderBean
     */
    public static SettingProviderBean getSettingProviderBean(Context context) {
        // Returns null when the query throws, the cursor is null or the table has no rows; only
        // the first row is read.
        Cursor resultCursor = null;
        SettingProviderBean bean = null;
        try {
            resultCursor = context.getContentResolver().query(getUri(), null, null, null, null);
            if (resultCursor != null && resultCursor.moveToFirst()) {
                bean = new SettingProviderBean();
                int index = 0;
                // getColumnIndex gives -1 for an absent column, and the bean field then keeps its
                // default.
                index = resultCursor.getColumnIndex("activityExistCount");
                if (index != -1)
                    bean.setActivityExistCount(resultCursor.getInt(index));
                index = resultCursor.getColumnIndex("lastActivity");
                if (index != -1)
                    bean.setLastActivity(resultCursor.getString(index));
                index = resultCursor.getColumnIndex("topActivity");
                if (index != -1)
                    bean.setTopActivity(resultCursor.getString(index));
                index = resultCursor.getColumnIndex("outTime");
                if (index != -1)
                    bean.setOutTime(resultCursor.getString(index));
                index = resultCursor.getColumnIndex("blueFilter");
                if (index != -1) {
                    bean.setBlueFilter(resultCursor.getInt(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (resultCursor != null) {
                resultCursor.close();
            }
        }
        return bean;
    }

    private static Uri getUri() {
        String uriString = "content://" + BBModuleManager.getContext().getPackageName() + ".provider.SettingProvider/setting";
        return Uri.parse(uriString);
    }

    /**
     * 存储ActivityExistCount到数据库
     * @param context 上下文
     * @param isStart 进入界面
     * @param lastActivity 上一次
     * @param topActivity 顶端
     */
    public static void setSettingProviderBeanByActivity(Context context, boolean isStart, String lastActivity, String topActivity) {
        //写入数据库
        SettingProviderBean bean = getSettingProviderBean(context);
        // Clearing the table before the later insert is what keeps a single row; a failed insert
        // leaves the table empty.
        if (bean != null) {
            context.getContentResolver().delete(getUri(), null, null);
        } else {
            bean = new SettingProviderBean();
            // A new bean gets an empty topActivity so the NOT NULL column is filled even when
            // topActivity is empty.
            bean.setTopActivity("");
        }
        if (isStart) {
            // Example: a stored count of 0 becomes max(1, 1) = 1 on start, and 1 falls to max(0,
            // 0) = 0 on stop; a stop at 0 stays at 0.
            bean.setActivityExistCount(Math.max(1, bean.getActivityExistCount() + 1));
        } else {
            bean.setActivityExistCount(Math.max(0, bean.getActivityExistCount() - 1));
        }
        //设置LastActivity、TopActivity的名称
        bean.setLastActivity(!TextUtils.isEmpty(lastActivity) ? lastActivity : "");
        if (!TextUtils.isEmpty(topActivity)) {
            bean.setTopActivity(topActivity);
        }
        //设置OutTime，如果当前ActivityExistCount为0，表明退出远程App
        if (bean.getActivityExistCount() == 0) {
            bean.setOutTime(String.valueOf(System.currentTimeMillis()));
        }
        //构建ContentValues
        ContentValues values = new ContentValues();
        // The whole row is rebuilt because the old one was deleted, so the other four columns are
        // copied from the bean.
        values.put("activityExistCount", bean.getActivityExistCount());
        values.put("lastActivity", bean.getLastActivity());
        values.put("topActivity", bean.getTopActivity());
        values.put("outTime", bean.getOutTime());
        values.put("blueFilter", bean.getBlueFilter());
        //插入
        try {
            context.getContentResolver().insert(getUri(), values);
        } catch (Exception e) {
            // Errors are only printed; the caller gets no signal that the state was lost.
            e.printStackTrace();
        }
    }

    /**
     * 存储blueFilter到数据库
     *
     * @param context     上下文
     * @param blueFilter
     */
    public static void setSettingProviderBeanByBlueFilter(Context context, boolean blueFilter) {
        //写入数据库
        SettingProviderBean bean = getSettingProviderBean(context);
        if (bean != null) {
            context.getContentResolver().delete(getUri(), null, null);
        } else {
            // Both text columns get empty strings so the NOT NULL constraints hold on insert.
            bean = new SettingProviderBean();
            bean.setLastActivity("");
            bean.setTopActivity("");
        }
        if(blueFilter){
            // The flag is stored as 1 for true and 0 for false.
            bean.setBlueFilter(1);
        }else{
            bean.setBlueFilter(0);
        }
        //构建ContentValues
        ContentValues values = new ContentValues();
        values.put("activityExistCount", bean.getActivityExistCount());
        values.put("lastActivity", bean.getLastActivity());
        values.put("topActivity", bean.getTopActivity());
        values.put("outTime", bean.getOutTime());
        values.put("blueFilter", bean.getBlueFilter());
        //插入
        try {
            context.getContentResolver().insert(getUri(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 存储当前时间到数据库
     * @param context 上下文
     */
    public static void setSettingProviderBeanByOutTime(Context context) {
        SettingProviderBean bean = getSettingProviderBean(context);

        if (bean != null) {
            context.getContentResolver().delete(getUri(), null, null);
        } else {
            bean = new SettingProviderBean();
            bean.setLastActivity("");
            bean.setTopActivity("");
        }
        // Stamped unconditionally as epoch milliseconds in text form, unlike the activity setter
        // which stamps only at a zero count.
        bean.setOutTime(String.valueOf(System.currentTimeMillis()));
        //构建ContentValues
        ContentValues values = new ContentValues();
        values.put("activityExistCount", bean.getActivityExistCount());
        values.put("lastActivity", bean.getLastActivity());
        values.put("topActivity", bean.getTopActivity());
        values.put("outTime", bean.getOutTime());
        values.put("blueFilter", bean.getBlueFilter());
        //插入
        try {
            context.getContentResolver().insert(getUri(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper helper = new DatabaseHelper(context);

        // Called outside the try, so an error opening the database propagates out of onCreate.
        db = helper.getWritableDatabase();
        try {
            if (db != null) {
                // Clears any row left from an earlier process, so readers see no data until a
                // setter runs.
                db.delete(TABLE_NAME, null, null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        // All arguments are ignored and every column of every row is returned.
        return db.query(TABLE_NAME, null, null, null, null, null, null);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        // Always 0; changes go through delete followed by insert instead.
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that -1 is then appended to the
        // returned URI.
        long rowID = db.insert(TABLE_NAME, "", values);
        // The returned URI is built from getUri, not from the incoming uri.
        Uri _uri = ContentUris.withAppendedId(getUri(), rowID);
        return _uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        int count = 0;
        try {
            // Selection arguments are ignored, so every delete empties the table; 0 is returned if
            // it throws.
            count = db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

}
