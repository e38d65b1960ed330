package com.ralbetec.android.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.ad.bean.AdAnalyseBean;
import com.ralbetec.android.ad.bean.AdDownloadBean;
import com.ralbetec.android.ad.bean.AdFillBean;
import com.ralbetec.android.ad.bean.AdFillRecordBean;
import com.ralbetec.android.ad.bean.AdInfoBean;
import com.ralbetec.android.ad.bean.AdPlaceBean;
import com.ralbetec.android.ad.bean.AdRecordBean;
import com.ralbetec.android.ad.bean.AdSettingBean;
import com.ralbetec.android.ad.bean.AdSettingPlaceBean;
import com.ralbetec.android.ad.bean.AdShowBean;
import com.ralbetec.android.ad.bean.AdVisitInfoBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 广告数据库: one table per bean class, named after the class, with an "_id" key and one column per
 * plain field (numbers and strings) of the bean, so the column names are the bean's field names.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "bb_ad.db";
    private static final int DB_VERSION = 1;
    private static final Class<?>[] TABLES = {AdPlaceBean.class, AdFillBean.class, AdInfoBean.class,
            AdAnalyseBean.class, AdVisitInfoBean.class, AdDownloadBean.class, AdFillRecordBean.class,
            AdRecordBean.class, AdSettingBean.class, AdSettingPlaceBean.class, AdShowBean.class};

    private static volatile AdDatabaseHelper instance;

    private AdDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static AdDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AdDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getSimpleName())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.getDeclaredFields()) {
                String type = columnType(field);
                if (type != null && !"_id".equals(field.getName())) {
                    sql.append(", ").append(field.getName()).append(' ').append(type);
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table.getSimpleName());
        }
        onCreate(db);
    }

    private static String columnType(Field field) {
        if (Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        Class<?> type = field.getType();
        if (type == int.class || type == long.class || type == boolean.class || type == short.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    public long insert(Class<?> table, ContentValues values) {
        return getWritableDatabase().insert(table.getSimpleName(), null, values);
    }

    public int delete(Class<?> table, String where, String[] whereArgs) {
        return getWritableDatabase().delete(table.getSimpleName(), where, whereArgs);
    }

    public int update(Class<?> table, ContentValues values, String where, String[] whereArgs) {
        return getWritableDatabase().update(table.getSimpleName(), values, where, whereArgs);
    }

    /**
     * All columns of the rows that match, in insertion order. The caller closes the cursor.
     */
    public Cursor query(Class<?> table, String where, String[] whereArgs) {
        return getReadableDatabase().query(table.getSimpleName(), null, where, whereArgs, null, null, null);
    }
}
